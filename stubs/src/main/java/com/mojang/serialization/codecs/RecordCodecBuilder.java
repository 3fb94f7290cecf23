// Stand-in for DataFixerUpper 6.0.8 (com.mojang.serialization.codecs.RecordCodecBuilder): one record field (getter + map codec); group(...).apply(...) builds the record codec.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.*;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O,F> implements App<RecordCodecBuilder.Mu<O>,F> {
    private final Function<O,F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O,F> getter,MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static final class Mu<O> implements K1 {
    }

    public static <O,F> RecordCodecBuilder<O,F> of(Function<O,F> getter,MapCodec<F> codec) { return new RecordCodecBuilder<>(getter,codec); }
    public static <O> Codec<O> create(Function<Instance<O>,? extends App<Mu<O>,O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>,? extends App<Mu<O>,O>> builder) {
        return ((RecordCodecBuilder<O,O>) builder.apply(new Instance<>())).codec;
    }

    // Host: the record's map codec; decodes every field (errors joined with "; ") then calls the constructor with the values in order.
    public static <O,R> RecordCodecBuilder<O,R> combine(App<?,?>[] fields,Function<Object[],R> ctor) {
        List<RecordCodecBuilder<O,Object>> fs = new ArrayList<>();
        for (App<?,?> f : fields) fs.add((RecordCodecBuilder<O,Object>) f);
        return new RecordCodecBuilder<>(o -> (R) o,MapCodec.make((ops,in) -> {
            List<String> errors = new ArrayList<>();
            Object[] v = new Object[fs.size()];
            boolean all = true;
            for (int i = 0; i < v.length; i++) all &= (v[i] = fs.get(i).codec.decode(ops,in).resultOrPartial(errors::add).orElse(null)) != null;
            return DataResult.collect(all ? ctor.apply(v) : null,errors);
        },(ops,r,out) -> {
            List<String> errors = new ArrayList<>();
            for (RecordCodecBuilder<O,Object> f : fs) f.codec.encode(f.getter.apply((O) r),ops,out).resultOrPartial(errors::add);
            return DataResult.collect(out,errors);
        }));
    }

    /**
     * Only group overloads for the arities that Products defines exist here, whereas DFU's
     * instance offers group for every arity from 1 to 16, along with point and the other
     * applicative methods.
     */
    public static final class Instance<O> implements Applicative<Mu<O>,Instance<O>> {
        public <A> P1<Mu<O>,A> group(App<Mu<O>,A> a) { return new P1<>(a); }
        public <A,B> P2<Mu<O>,A,B> group(App<Mu<O>,A> a,App<Mu<O>,B> b) { return new P2<>(a,b); }
        public <A,B,C> P3<Mu<O>,A,B,C> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c) { return new P3<>(a,b,c); }
        public <A,B,C,D> P4<Mu<O>,A,B,C,D> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d) { return new P4<>(a,b,c,d); }
        public <A,B,C,D,E> P5<Mu<O>,A,B,C,D,E> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e) { return new P5<>(a,b,c,d,e); }
        public <A,B,C,D,E,F,G> P7<Mu<O>,A,B,C,D,E,F,G> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e,App<Mu<O>,F> f,App<Mu<O>,G> g) { return new P7<>(a,b,c,d,e,f,g); }
        public <A,B,C,D,E,F,G,H,I> P9<Mu<O>,A,B,C,D,E,F,G,H,I> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e,App<Mu<O>,F> f,App<Mu<O>,G> g,App<Mu<O>,H> h,App<Mu<O>,I> i) { return new P9<>(a,b,c,d,e,f,g,h,i); }
        public <A,B,C,D,E,F,G,H,I,J,K> P11<Mu<O>,A,B,C,D,E,F,G,H,I,J,K> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e,App<Mu<O>,F> f,App<Mu<O>,G> g,App<Mu<O>,H> h,App<Mu<O>,I> i,App<Mu<O>,J> j,App<Mu<O>,K> k) { return new P11<>(a,b,c,d,e,f,g,h,i,j,k); }
        public <A,B,C,D,E,F,G,H,I,J,K,L,M> P13<Mu<O>,A,B,C,D,E,F,G,H,I,J,K,L,M> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e,App<Mu<O>,F> f,App<Mu<O>,G> g,App<Mu<O>,H> h,App<Mu<O>,I> i,App<Mu<O>,J> j,App<Mu<O>,K> k,App<Mu<O>,L> l,App<Mu<O>,M> m) { return new P13<>(a,b,c,d,e,f,g,h,i,j,k,l,m); }
        public <A,B,C,D,E,F,G,H,I,J,K,L,M,N> P14<Mu<O>,A,B,C,D,E,F,G,H,I,J,K,L,M,N> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e,App<Mu<O>,F> f,App<Mu<O>,G> g,App<Mu<O>,H> h,App<Mu<O>,I> i,App<Mu<O>,J> j,App<Mu<O>,K> k,App<Mu<O>,L> l,App<Mu<O>,M> m,App<Mu<O>,N> n) { return new P14<>(a,b,c,d,e,f,g,h,i,j,k,l,m,n); }
        public <A,B,C,D,E,F,G,H,I,J,K,L,M,N,P,Q> P16<Mu<O>,A,B,C,D,E,F,G,H,I,J,K,L,M,N,P,Q> group(App<Mu<O>,A> a,App<Mu<O>,B> b,App<Mu<O>,C> c,App<Mu<O>,D> d,App<Mu<O>,E> e,App<Mu<O>,F> f,App<Mu<O>,G> g,App<Mu<O>,H> h,App<Mu<O>,I> i,App<Mu<O>,J> j,App<Mu<O>,K> k,App<Mu<O>,L> l,App<Mu<O>,M> m,App<Mu<O>,N> n,App<Mu<O>,P> p,App<Mu<O>,Q> q) { return new P16<>(a,b,c,d,e,f,g,h,i,j,k,l,m,n,p,q); }
    }
}
