// Stand-in for DataFixerUpper (com.mojang.datafixers.Products): RecordCodecBuilder field groups P1..P16, and the FunctionN they apply (DFU keeps those in datafixers.util).
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    static class Pn<Z extends K1> {
        final App<Z,?>[] f;
        Pn(App<Z,?>[] f) { this.f = f; }
        <R> App<Z,R> make(Function<Object[],R> ctor) { return (App<Z,R>) RecordCodecBuilder.combine(f,ctor); }
        static <X> X g(Object[] a,int i) { return (X) a[i]; }
    }
    /**
     * Only the arities 1 to 5, 7, 9, 11, 13, 14 and 16 exist here, whereas DFU defines every
     * product from P1 to P16, each with an and method that widens the group by one field.
     */
    public static final class P1<Z extends K1,A> extends Pn<Z> { public P1(App<Z,?>... f) { super(f); }
        /**
         * The Applicative argument i is ignored here, and every product is built through
         * RecordCodecBuilder.combine, whereas in DFU apply maps or applies the function through
         * that instance.
         */
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function<A,R> f) { return make(a -> f.apply(g(a,0))); } }
    public static final class P2<Z extends K1,A,B> extends Pn<Z> { public P2(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,BiFunction<A,B,R> f) { return make(a -> f.apply(g(a,0),g(a,1))); } }
    public static final class P3<Z extends K1,A,B,C> extends Pn<Z> { public P3(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function3<A,B,C,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2))); } }
    public static final class P4<Z extends K1,A,B,C,D> extends Pn<Z> { public P4(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function4<A,B,C,D,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3))); } }
    public static final class P5<Z extends K1,A,B,C,D,E> extends Pn<Z> { public P5(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function5<A,B,C,D,E,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4))); } }
    public static final class P7<Z extends K1,A,B,C,D,E,F,G> extends Pn<Z> { public P7(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function7<A,B,C,D,E,F,G,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4),g(a,5),g(a,6))); } }
    public static final class P9<Z extends K1,A,B,C,D,E,F,G,H,I> extends Pn<Z> { public P9(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function9<A,B,C,D,E,F,G,H,I,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4),g(a,5),g(a,6),g(a,7),g(a,8))); } }
    public static final class P11<Z extends K1,A,B,C,D,E,F,G,H,I,J,K> extends Pn<Z> { public P11(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function11<A,B,C,D,E,F,G,H,I,J,K,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4),g(a,5),g(a,6),g(a,7),g(a,8),g(a,9),g(a,10))); } }
    public static final class P13<Z extends K1,A,B,C,D,E,F,G,H,I,J,K,L,M> extends Pn<Z> { public P13(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function13<A,B,C,D,E,F,G,H,I,J,K,L,M,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4),g(a,5),g(a,6),g(a,7),g(a,8),g(a,9),g(a,10),g(a,11),g(a,12))); } }
    public static final class P14<Z extends K1,A,B,C,D,E,F,G,H,I,J,K,L,M,N> extends Pn<Z> { public P14(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function14<A,B,C,D,E,F,G,H,I,J,K,L,M,N,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4),g(a,5),g(a,6),g(a,7),g(a,8),g(a,9),g(a,10),g(a,11),g(a,12),g(a,13))); } }
    public static final class P16<Z extends K1,A,B,C,D,E,F,G,H,I,J,K,L,M,N,P,Q> extends Pn<Z> { public P16(App<Z,?>... f) { super(f); }
        public <R> App<Z,R> apply(Applicative<Z,?> i,Function16<A,B,C,D,E,F,G,H,I,J,K,L,M,N,P,Q,R> f) { return make(a -> f.apply(g(a,0),g(a,1),g(a,2),g(a,3),g(a,4),g(a,5),g(a,6),g(a,7),g(a,8),g(a,9),g(a,10),g(a,11),g(a,12),g(a,13),g(a,14),g(a,15))); } }
    public interface Function3<A,B,C,R> { R apply(A a,B b,C c); }
    public interface Function4<A,B,C,D,R> { R apply(A a,B b,C c,D d); }
    public interface Function5<A,B,C,D,E,R> { R apply(A a,B b,C c,D d,E e); }
    public interface Function7<A,B,C,D,E,F,G,R> { R apply(A a,B b,C c,D d,E e,F f,G g); }
    public interface Function9<A,B,C,D,E,F,G,H,I,R> { R apply(A a,B b,C c,D d,E e,F f,G g,H h,I i); }
    public interface Function11<A,B,C,D,E,F,G,H,I,J,K,R> { R apply(A a,B b,C c,D d,E e,F f,G g,H h,I i,J j,K k); }
    public interface Function13<A,B,C,D,E,F,G,H,I,J,K,L,M,R> { R apply(A a,B b,C c,D d,E e,F f,G g,H h,I i,J j,K k,L l,M m); }
    public interface Function14<A,B,C,D,E,F,G,H,I,J,K,L,M,N,R> { R apply(A a,B b,C c,D d,E e,F f,G g,H h,I i,J j,K k,L l,M m,N n); }
    public interface Function16<A,B,C,D,E,F,G,H,I,J,K,L,M,N,P,Q,R> { R apply(A a,B b,C c,D d,E e,F f,G g,H h,I i,J j,K k,L l,M m,N n,P p,Q q); }
}
