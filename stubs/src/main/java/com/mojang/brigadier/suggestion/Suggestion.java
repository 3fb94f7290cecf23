// Stand-in for Brigadier (com.mojang.brigadier.suggestion.Suggestion): one completion replacing the input from start on.
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String text) {
}
