// Stand-in for Brigadier (com.mojang.brigadier.suggestion.Suggestions): completions, deduplicated and sorted ignoring case.
package com.mojang.brigadier.suggestion;

import java.util.*;

public class Suggestions {
    private final List<Suggestion> list;
    public Suggestions(Collection<Suggestion> suggestions) {
        TreeMap<String, Suggestion> sorted = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Case-insensitive duplicates collapse here; Brigadier removes only exact ones.
        suggestions.forEach(s -> sorted.putIfAbsent(s.text(), s));
        list = List.copyOf(sorted.values());
    }
    public String toString() { return list.stream().map(Suggestion::text).toList().toString(); }
}
