package sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rk.a0_2;
import rk.e1_2;
import rk.g0;
import rk.q0_2;

/** Kotlin type helpers on the plain type model: Box<T>, Pair<A, B>, String, Number, Comparable<C>. */
public class CoreUtilsTypesTest {
    private static final dj.h_2 NO_ANNOTATIONS = new dj.h_2(Collections.emptyList());
    private final zi.f_2 builtIns = new zi.f_2();
    private final cj.t0_2 boxParam = new cj.t0_2(0, e1_2.OUT_VARIANCE, builtIns);
    private final q0_2 box = ctor(cj.f_2.CLASS, boxParam);
    private final q0_2 pair = ctor(cj.f_2.CLASS, new cj.t0_2(0, e1_2.INVARIANT, builtIns),
            new cj.t0_2(1, e1_2.INVARIANT, builtIns));
    private final q0_2 comparable = ctor(cj.f_2.INTERFACE, new cj.t0_2(0, e1_2.IN_VARIANCE, builtIns));
    private final g0 string = type(ctor(cj.f_2.CLASS));
    private final g0 number = type(ctor(cj.f_2.CLASS));

    private q0_2 ctor(cj.f_2 kind, cj.t0_2... params) {
        List<cj.t0_2> list = Arrays.asList(params);
        return new q0_2(new cj.e_2(kind, list), list, builtIns);
    }

    private static g0 type(q0_2 constructor, a0_2... args) {
        rk.t0_2[] projections = new rk.t0_2[args.length];
        for (int i = 0; i < args.length; i++) {
            projections[i] = new rk.v0_2(args[i]);
        }
        return new g0(constructor, Arrays.asList(projections), NO_ANNOTATIONS, false);
    }

    /** T : Comparable<T> */
    private cj.t0_2 selfBounded() {
        cj.t0_2 t = new cj.t0_2(0, e1_2.INVARIANT, builtIns);
        t.getUpperBounds().add(type(comparable, t.s()));
        return t;
    }

    private static boolean allStars(a0_2 type) {
        return type.S0().stream().allMatch(rk.t0_2::a);
    }

    @Test
    public void replaceWithStarProjectionsStarsEveryArgumentOfEachBound() {
        a0_2 starred = CoreUtils.replaceWithStarProjections(type(box, string));
        assertSame(box, starred.T0());
        assertTrue(allStars(starred));

        rk.u_2 flexible = (rk.u_2) CoreUtils.replaceWithStarProjections(
                new rk.u_2(type(box, string), type(box, number).X0(true)));
        assertTrue(allStars(flexible.d) && allStars(flexible.e) && flexible.e.U0());

        g0 noClassifier = type(new q0_2(null, box.a(), builtIns), string);
        assertSame(noClassifier, CoreUtils.replaceWithStarProjections(noClassifier));
    }

    @Test
    public void substituteTypeArgumentsStarsUnknownAndRecursiveArgumentsThenSubstitutes() {
        Map<q0_2, a0_2> none = Collections.emptyMap();
        a0_2 result = CoreUtils.substituteTypeArguments(type(pair, string, number), new rk.z0_2(none),
                Collections.singletonMap(string.T0(), string), e1_2.INVARIANT, null);
        assertSame(string, result.S0().get(0).getType());
        assertTrue(result.S0().get(1).a());

        Set<cj.t0_2> recursive = Collections.singleton(pair.a().get(0));
        result = CoreUtils.substituteTypeArguments(type(pair, string, number), new rk.z0_2(none),
                Collections.singletonMap(string.T0(), string), e1_2.INVARIANT, recursive);
        assertTrue(allStars(result));

        assertSame(string, CoreUtils.substituteTypeArguments(boxParam.s(),
                new rk.z0_2(Collections.singletonMap(boxParam.s().T0(), string)), none, e1_2.INVARIANT, null));
    }

    @Test
    public void hasRecursiveTypeArgumentSearchesArgumentsUnlessProcessed() {
        q0_2 target = boxParam.s().T0();
        g0 nested = type(box, type(box, boxParam.s()));
        assertTrue(CoreUtils.hasRecursiveTypeArgument(nested, target, null));
        assertFalse(CoreUtils.hasRecursiveTypeArgument(nested, target, Collections.singleton(boxParam)));
        assertFalse(CoreUtils.hasRecursiveTypeArgument(type(box, string), target, null));
    }

    @Test
    public void boundsReferringBackToTheirParameter() {
        cj.t0_2 t = selfBounded();
        assertTrue(CoreUtils.hasSatisfyingUpperBound(t, null, null));
        assertTrue(CoreUtils.hasSatisfyingUpperBound(t, comparable, null));
        assertFalse(CoreUtils.hasSatisfyingUpperBound(t, string.T0(), null));
        cj.t0_2 plain = new cj.t0_2(0, e1_2.INVARIANT, builtIns);
        plain.getUpperBounds().add(string);
        assertFalse(CoreUtils.hasSatisfyingUpperBound(plain, null, null));

        // T : Comparable<T>, Box<U> collects U and does not walk T inside its own bound again
        cj.t0_2 u = new cj.t0_2(1, e1_2.INVARIANT, builtIns);
        t.getUpperBounds().add(type(box, u.s()));
        Set<Object> result = new HashSet<>();
        CoreUtils.collectTypeParameterBounds(t.s(), t.s(), result, null);
        assertEquals(Collections.singleton(u), result);
    }

    @Test
    public void getFirstUpperBoundPrefersAClassOverInterfaces() {
        cj.t0_2 t = selfBounded();
        assertSame(t.getUpperBounds().get(0), CoreUtils.getFirstUpperBound(t));
        t.getUpperBounds().add(number);
        assertSame(number, CoreUtils.getFirstUpperBound(t));
    }

    @Test
    public void annotationsNullabilityAndProjections() {
        assertSame(string, CoreUtils.withAnnotations(string, NO_ANNOTATIONS));
        dj.h_2 annotations = new dj.h_2(Collections.singletonList("Deprecated"));
        a0_2 annotated = CoreUtils.withAnnotations(string, annotations);
        assertSame(annotations, annotated.x());
        assertSame(string.T0(), annotated.T0());

        assertFalse(CoreUtils.isNullableType(string));
        assertTrue(CoreUtils.isNullableType(CoreUtils.makeNullable2(string)));
        assertTrue(CoreUtils.isNullableType(new rk.u_2(string, number.X0(true))));

        rk.v0_2 projection = (rk.v0_2) CoreUtils.asTypeProjection(string);
        assertSame(string, projection.getType());
        assertEquals(e1_2.INVARIANT, projection.c);
        assertEquals(e1_2.INVARIANT, ((rk.v0_2) CoreUtils.createTypeProjection(string, e1_2.OUT_VARIANCE, boxParam)).c);
        assertEquals(e1_2.IN_VARIANCE, ((rk.v0_2) CoreUtils.createTypeProjection(string, e1_2.IN_VARIANCE, boxParam)).c);
        assertEquals(e1_2.OUT_VARIANCE, ((rk.v0_2) CoreUtils.createTypeProjection(string, e1_2.OUT_VARIANCE, null)).c);
    }

    @Test
    public void anyTypeMatchesBuiltInsAndSameConstructor() {
        assertTrue(CoreUtils.anyTypeMatches(type(box, string), t -> ((a0_2) t).T0() == string.T0()));
        assertFalse(CoreUtils.anyTypeMatches(type(box, string), t -> ((a0_2) t).T0() == number.T0()));
        assertSame(builtIns, CoreUtils.getBuiltIns(string));

        CoreUtils utils = new CoreUtils();
        assertTrue(utils.isSameTypeConstructor(box, box));
        assertFalse(utils.isSameTypeConstructor(box, pair));
        try {
            utils.isSameTypeConstructor(null, box);
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("'a' of ") && e.getMessage().contains("assertEqualTypeConstructors"));
        }
    }
}
