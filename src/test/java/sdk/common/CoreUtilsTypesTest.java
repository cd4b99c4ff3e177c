/*
 * Checks CoreUtils' Kotlin type helpers against descriptors taken from the default built-ins, so
 * no compiler setup is needed. The fields hold the Collection (box) and Map (pair) classes,
 * Comparable, String and Number. The helpers type, typeParameter and selfBounded turn these into
 * concrete types and hand-built type parameters. Tests check results by identity of type
 * constructors, by star projections or by projection variance. Hand-built parameters take their
 * bounds only before setInitialized is called.
 */
package sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;

/** Kotlin type helpers on Kotlin's built-in types: Collection<out E>, Map<K, V>, String, Number, Comparable<in T>. */
public class CoreUtilsTypesTest {
    /**
     * One shared built-ins instance; the getBuiltIns assertion expects types made from it to
     * report this same object.
     */
    private final KotlinBuiltIns builtIns = DefaultBuiltIns.Companion.getInstance();
    private final ClassDescriptor box = builtIns.getCollection();
    /**
     * Collection has a single declared parameter, so index 0 is E, whose declared variance the
     * projection test relies on.
     */
    private final TypeParameterDescriptor boxParam = box.getDeclaredTypeParameters().get(0);
    /**
     * Map has two parameters, K then V; the substitution test marks K, at index 0, as recursive.
     */
    private final ClassDescriptor pair = builtIns.getBuiltInClassByFqName(new FqName("kotlin.collections.Map"));
    private final ClassDescriptor comparable = builtIns.getComparable();
    private final SimpleType string = builtIns.getStringType();
    private final SimpleType number = builtIns.getNumberType();

    /**
     * Wraps each argument in a plain invariant projection and builds a not-null type with no
     * attributes; for example, type(box, string) is Collection<String>.
     */
    private static SimpleType type(ClassDescriptor classDescriptor, KotlinType... args) {
        TypeProjection[] projections = new TypeProjection[args.length];
        for (int i = 0; i < args.length; i++) {
            projections[i] = new TypeProjectionImpl(args[i]);
        }
        return KotlinTypeFactory.simpleNotNullType(TypeAttributes.Companion.getEmpty(), classDescriptor,
                Arrays.asList(projections));
    }

    /**
     * The parameter is owned by box, invariant, not reified and named from the index: index 1
     * gives T1. Callers add bounds and then call setInitialized before using it.
     */
    private TypeParameterDescriptorImpl typeParameter(int index) {
        return TypeParameterDescriptorImpl.createForFurtherModification(box, Annotations.Companion.getEMPTY(), false,
                Variance.INVARIANT, Name.identifier("T" + index), index, SourceElement.NO_SOURCE,
                LockBasedStorageManager.NO_LOCKS);
    }

    /** T : Comparable<T>, then the other bounds */
    private TypeParameterDescriptor selfBounded(KotlinType... otherBounds) {
        TypeParameterDescriptorImpl t = typeParameter(0);
        // The self bound is added first, so it is upper bound 0, which
        // getFirstUpperBoundPrefersAClassOverInterfaces compares against.
        t.addUpperBound(type(comparable, t.getDefaultType()));
        for (KotlinType bound : otherBounds) {
            t.addUpperBound(bound);
        }
        t.setInitialized();
        return t;
    }

    /**
     * A type with no arguments also passes, because allMatch on an empty stream is true.
     */
    private static boolean allStars(KotlinType type) {
        return type.getArguments().stream().allMatch(TypeProjection::isStarProjection);
    }

    @Test
    public void replaceWithStarProjectionsStarsEveryArgumentOfEachBound() {
        // Collection<String> becomes Collection<*>, keeping the same constructor.
        KotlinType starred = CoreUtils.replaceWithStarProjections(type(box, string));
        assertSame(box.getTypeConstructor(), starred.getConstructor());
        assertTrue(allStars(starred));

        // For a flexible type, both bounds are starred and the upper bound stays nullable.
        FlexibleType flexible = (FlexibleType) CoreUtils.replaceWithStarProjections(KotlinTypeFactory.flexibleType(
                type(box, string), type(box, number).makeNullableAsSpecified(true)));
        assertTrue(allStars(flexible.getLowerBound()) && allStars(flexible.getUpperBound())
                && flexible.getUpperBound().isMarkedNullable());

        // A type with no arguments comes back as the very same object.
        assertSame(string, CoreUtils.replaceWithStarProjections(string));
    }

    @Test
    public void substituteTypeArgumentsStarsUnknownAndRecursiveArgumentsThenSubstitutes() {
        Map<TypeConstructor, KotlinType> none = Collections.emptyMap();
        // Only String's constructor is in the map, so Map<String, Number> keeps String as K while
        // V, being Number, becomes a star; the null set means no parameter is treated as
        // recursive.
        KotlinType result = CoreUtils.substituteTypeArguments(type(pair, string, number), TypeSubstitutor.EMPTY,
                Collections.singletonMap(string.getConstructor(), string), Variance.INVARIANT, null);
        assertSame(string, result.getArguments().get(0).getType());
        assertTrue(result.getArguments().get(1).isStarProjection());

        // With K marked recursive, every argument ends up starred, including the String that the
        // map knew.
        Set<TypeParameterDescriptor> recursive = Collections.singleton(pair.getDeclaredTypeParameters().get(0));
        result = CoreUtils.substituteTypeArguments(type(pair, string, number), TypeSubstitutor.EMPTY,
                Collections.singletonMap(string.getConstructor(), string), Variance.INVARIANT, recursive);
        assertTrue(allStars(result));

        // A substitutor that maps Collection's E to String, so substituting bare E yields String.
        TypeSubstitutor toString = TypeSubstitutor.create(TypeConstructorSubstitution.Companion.createByConstructorsMap(
                Collections.singletonMap(boxParam.getTypeConstructor(), new TypeProjectionImpl(string))));
        assertEquals(string, CoreUtils.substituteTypeArguments(boxParam.getDefaultType(), toString, none,
                Variance.INVARIANT, null));
    }

    @Test
    public void hasRecursiveTypeArgumentSearchesArgumentsUnlessProcessed() {
        // Collection<Collection<E>> holds E two levels down, so the search has to go into nested
        // arguments.
        TypeConstructor target = boxParam.getTypeConstructor();
        SimpleType nested = type(box, type(box, boxParam.getDefaultType()));
        assertTrue(CoreUtils.hasRecursiveTypeArgument(nested, target, null));
        // When E is already in the processed set, the search does not report it.
        assertFalse(CoreUtils.hasRecursiveTypeArgument(nested, target, Collections.singleton(boxParam)));
        assertFalse(CoreUtils.hasRecursiveTypeArgument(type(box, string), target, null));
    }

    @Test
    public void boundsReferringBackToTheirParameter() {
        // T : Comparable<T>, Collection<U> collects U and does not walk T inside its own bound again
        TypeParameterDescriptorImpl u = typeParameter(1);
        u.setInitialized();
        // The bounds are T : Comparable<T> followed by Collection<T1>.
        TypeParameterDescriptor t = selfBounded(type(box, u.getDefaultType()));
        // With a null constructor, any bound that refers back to the parameter satisfies the
        // check; here that is Comparable<T>.
        assertTrue(CoreUtils.hasSatisfyingUpperBound(t, null, null));
        assertTrue(CoreUtils.hasSatisfyingUpperBound(t, comparable.getTypeConstructor(), null));
        // Comparable<T> refers back to T but has Comparable's constructor, not String's, so no
        // bound qualifies.
        assertFalse(CoreUtils.hasSatisfyingUpperBound(t, string.getConstructor(), null));
        TypeParameterDescriptorImpl plain = typeParameter(0);
        plain.addUpperBound(string);
        plain.setInitialized();
        // String never mentions the parameter, so no bound refers back to it.
        assertFalse(CoreUtils.hasSatisfyingUpperBound(plain, null, null));

        Set<Object> result = new HashSet<>();
        // Only T1 is collected: T is neither added itself nor walked again through its own
        // Comparable<T> bound.
        CoreUtils.collectTypeParameterBounds(t.getDefaultType(), t.getDefaultType(), result, null);
        assertEquals(Collections.singleton(u), result);
    }

    @Test
    public void getFirstUpperBoundPrefersAClassOverInterfaces() {
        TypeParameterDescriptor t = selfBounded();
        // With only the interface Comparable<T> as a bound, that bound is returned.
        assertEquals(t.getUpperBounds().get(0), CoreUtils.getFirstUpperBound(t));
        // Number is a class, so it wins even though it was added after Comparable<T>.
        assertEquals(number, CoreUtils.getFirstUpperBound(selfBounded(number)));
    }

    @Test
    public void annotationsNullabilityAndProjections() {
        // Empty annotations leave the type untouched, down to its identity.
        assertSame(string, CoreUtils.withAnnotations(string, Annotations.Companion.getEMPTY()));
        KotlinType deprecated = builtIns.getBuiltInClassByFqName(new FqName("kotlin.Deprecated")).getDefaultType();
        Annotations annotations = Annotations.Companion.create(Collections.singletonList(
                new AnnotationDescriptorImpl(deprecated, Collections.emptyMap(), SourceElement.NO_SOURCE)));
        // The annotated copy carries exactly the given annotations and keeps String's constructor.
        KotlinType annotated = CoreUtils.withAnnotations(string, annotations);
        assertSame(annotations, annotated.getAnnotations());
        assertSame(string.getConstructor(), annotated.getConstructor());

        assertFalse(CoreUtils.isNullableType(string));
        assertTrue(CoreUtils.isNullableType(CoreUtils.makeNullable(string)));
        // A flexible type counts as nullable when its upper bound is nullable, even though its
        // lower bound String is not.
        assertTrue(CoreUtils.isNullableType(KotlinTypeFactory.flexibleType(string, number.makeNullableAsSpecified(true))));

        TypeProjection projection = CoreUtils.asTypeProjection(string);
        assertSame(string, projection.getType());
        assertEquals(Variance.INVARIANT, projection.getProjectionKind());
        // E is declared out, so requesting OUT against it is redundant and the projection becomes
        // INVARIANT; IN conflicts with the declaration and is kept; with no parameter, the
        // requested kind is kept.
        assertEquals(Variance.INVARIANT, CoreUtils.createTypeProjection(string, Variance.OUT_VARIANCE, boxParam).getProjectionKind());
        assertEquals(Variance.IN_VARIANCE, CoreUtils.createTypeProjection(string, Variance.IN_VARIANCE, boxParam).getProjectionKind());
        assertEquals(Variance.OUT_VARIANCE, CoreUtils.createTypeProjection(string, Variance.OUT_VARIANCE, null).getProjectionKind());
    }

    @Test
    public void anyTypeMatchesBuiltInsAndSameConstructor() {
        // The predicate gets Object, so it is cast; it matches String, the argument of
        // Collection<String>.
        assertTrue(CoreUtils.anyTypeMatches(type(box, string), t -> ((KotlinType) t).getConstructor() == string.getConstructor()));
        assertFalse(CoreUtils.anyTypeMatches(type(box, string), t -> ((KotlinType) t).getConstructor() == number.getConstructor()));
        assertSame(builtIns, CoreUtils.getBuiltIns(string));

        // isSameTypeConstructor is an instance method, unlike the other helpers.
        CoreUtils utils = new CoreUtils();
        TypeConstructor boxConstructor = box.getTypeConstructor();
        assertTrue(utils.isSameTypeConstructor(boxConstructor, boxConstructor));
        assertFalse(utils.isSameTypeConstructor(boxConstructor, pair.getTypeConstructor()));
        // A null first argument must raise IllegalArgumentException whose message names parameter
        // 'a' and assertEqualTypeConstructors.
        try {
            utils.isSameTypeConstructor(null, boxConstructor);
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("'a' of ") && e.getMessage().contains("assertEqualTypeConstructors"));
        }
    }
}
