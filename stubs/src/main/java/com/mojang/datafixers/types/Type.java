// Stand-in for DataFixerUpper (com.mojang.datafixers.types.Type): data-fixer type, only passed around as null.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
