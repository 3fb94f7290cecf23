// Stand-in for DataFixerUpper (com.mojang.datafixers.kinds.Applicative): marker, first argument of Products.Pn.apply.
package com.mojang.datafixers.kinds;

public interface Applicative<F extends K1, M> {
}
