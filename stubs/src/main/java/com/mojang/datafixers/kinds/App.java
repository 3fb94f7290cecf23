// Stand-in for DataFixerUpper (com.mojang.datafixers.kinds.App): marker of a value of kind F holding A.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
