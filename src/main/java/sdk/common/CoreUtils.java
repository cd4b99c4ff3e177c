/*
 * Gathers unrelated helpers that share only a class: transforms and checks over Kotlin reflection
 * type descriptors, coroutine result wrapping, a lock-free walk along a linked chain of segments,
 * byte helpers for big-endian integers, NTP timestamps and string escaping, and non-fatal error
 * reporting. The type helpers build on one another: hasSatisfyingUpperBound calls
 * hasRecursiveTypeArgument, and isSameTypeConstructor reports null arguments through
 * throwArgumentNullError. logNonFatal formats its text with describeException and then reaches the
 * reporting component by a chain of field reads. getCrashlyticsComponent caches its component in a
 * volatile static field and guards the first creation with the static lock object. Instance
 * methods implement small interface contracts: a ByteBuffer file encoder, two clock readings, a
 * TreeMap factory and a corner drawer.
 */
package sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;


import com.belvetec.fast.speed.hexavpnn.R;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.material.shape.ShapePath;
import com.google.gson.internal.ObjectConstructor;
import com.google.protobuf.ByteString;


import dl.t0_2;


import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kb.y_2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.internal.Symbol;




public class CoreUtils implements l4.j_2, Encoder, y_2, ObjectConstructor {
    /**
     * Symbol markers are matched by identity, not by text; findOrCreateSegment compares the
     * chain's next reference against CLOSED with ==, so each marker must stay a single shared
     * instance.
     */
    public static final Symbol COMPLETING_ALREADY = new Symbol("COMPLETING_ALREADY");
    public static final Symbol COMPLETING_WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol COMPLETING_RETRY = new Symbol("COMPLETING_RETRY");
    public static final Symbol TOO_LATE_TO_CANCEL = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol SEALED = new Symbol("SEALED");
    public static final t0_2 FALSE_BOXED = new t0_2(false);
    public static final t0_2 TRUE_BOXED = new t0_2(true);
    /**
     * Serves only as the monitor for getCrashlyticsComponent's slow path, so the component is
     * created at most once even when several threads reach it together.
     */
    public static final CoreUtils lock = new CoreUtils();
    /**
     * Volatile so a thread that sees a non-null value on the unlocked fast path of
     * getCrashlyticsComponent also sees the fully built object that was published under the lock.
     */
    public static volatile e3.g_2 cachedComponent;
    public static CoreUtils cachedCoreInstance = null;
    public static CoreUtils instance = null;
    public static final Symbol CLOSED = new Symbol("CLOSED");
    /**
     * Each array below lists attribute resource ids. The position of an id in its array is that
     * attribute's index within the array, so reordering or inserting entries shifts every later
     * index.
     */
    public static final int[] scrollingViewBehaviorAttrs = {
            R.attr.layout_scrollEffect,
            R.attr.layout_scrollFlags,
            R.attr.layout_scrollInterpolator
    };
    public static final int[] badgeAttrs = {
            R.attr.backgroundColor,
            R.attr.badgeGravity,
            R.attr.badgeRadius,
            R.attr.badgeTextColor,
            R.attr.badgeWidePadding,
            R.attr.badgeWithTextRadius,
            R.attr.horizontalOffset,
            R.attr.horizontalOffsetWithText,
            R.attr.maxCharacterCount,
            R.attr.number,
            R.attr.verticalOffset,
            R.attr.verticalOffsetWithText
    };
    /**
     * Mixes framework ids from android.R with ids from the app's own R and from library R classes;
     * each entry keeps the id of the class it is read from.
     */
    public static final int[] bottomSheetAttrs = {
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.elevation,
            com.applovin.sdk.R.attr.backgroundTint,
            R.attr.behavior_draggable,
            R.attr.behavior_expandedOffset,
            R.attr.behavior_fitToContents,
            R.attr.behavior_halfExpandedRatio,
            R.attr.behavior_hideable,
            R.attr.behavior_peekHeight,
            R.attr.behavior_saveFlags,
            R.attr.behavior_significantVelocityThreshold,
            R.attr.behavior_skipCollapsed,
            R.attr.gestureInsetBottomIgnored,
            R.attr.marginLeftSystemWindowInsets,
            R.attr.marginRightSystemWindowInsets,
            R.attr.marginTopSystemWindowInsets,
            R.attr.paddingBottomSystemWindowInsets,
            R.attr.paddingLeftSystemWindowInsets,
            R.attr.paddingRightSystemWindowInsets,
            R.attr.paddingTopSystemWindowInsets,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.shouldRemoveExpandedCorners
    };
    public static final int[] cardViewMinAttrs = {
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            com.ironsource.sdk.mediation.R.attr.cardBackgroundColor,
            com.ironsource.sdk.mediation.R.attr.cardCornerRadius,
            com.ironsource.sdk.mediation.R.attr.cardElevation,
            com.ironsource.sdk.mediation.R.attr.cardMaxElevation,
            com.ironsource.sdk.mediation.R.attr.cardPreventCornerOverlap,
            com.ironsource.sdk.mediation.R.attr.cardUseCompatPadding,
            com.ironsource.sdk.mediation.R.attr.contentPadding,
            com.ironsource.sdk.mediation.R.attr.contentPaddingBottom,
            com.ironsource.sdk.mediation.R.attr.contentPaddingLeft,
            com.ironsource.sdk.mediation.R.attr.contentPaddingRight,
            com.ironsource.sdk.mediation.R.attr.contentPaddingTop
    };
    /**
     * The longest mixed list here: seven framework attributes come first and are followed by the
     * app and library attributes, one of which is taken from a library R class.
     */
    public static final int[] chipAttrs = {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.ellipsize,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.checkable,
            R.attr.checkedIcon,
            R.attr.checkedIconEnabled,
            R.attr.checkedIconTint,
            R.attr.checkedIconVisible,
            R.attr.chipBackgroundColor,
            R.attr.chipCornerRadius,
            R.attr.chipEndPadding,
            R.attr.chipIcon,
            R.attr.chipIconEnabled,
            R.attr.chipIconSize,
            R.attr.chipIconTint,
            R.attr.chipIconVisible,
            R.attr.chipMinHeight,
            R.attr.chipMinTouchTargetSize,
            R.attr.chipStartPadding,
            R.attr.chipStrokeColor,
            R.attr.chipStrokeWidth,
            R.attr.chipSurfaceColor,
            com.applovin.sdk.R.attr.closeIcon,
            R.attr.closeIconEnabled,
            R.attr.closeIconEndPadding,
            R.attr.closeIconSize,
            R.attr.closeIconStartPadding,
            R.attr.closeIconTint,
            R.attr.closeIconVisible,
            R.attr.ensureMinTouchTargetSize,
            R.attr.hideMotionSpec,
            R.attr.iconEndPadding,
            R.attr.iconStartPadding,
            R.attr.rippleColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.showMotionSpec,
            R.attr.textEndPadding,
            R.attr.textStartPadding
    };
    public static final int[] clockFaceAttrs = {
            R.attr.clockFaceBackgroundColor,
            R.attr.clockNumberTextColor
    };
    public static final int[] clockHandAttrs = {
            R.attr.clockHandColor,
            R.attr.materialCircleRadius,
            R.attr.selectorSize
    };
    public static final int[] fabBehaviorAttrs = {
            R.attr.behavior_autoHide,
            R.attr.behavior_autoShrink
    };
    public static final int[] hideBehaviorAttrs = {
            R.attr.behavior_autoHide
    };
    public static final int[] foregroundAttrs = {
            android.R.attr.foreground,
            android.R.attr.foregroundGravity,
            R.attr.foregroundInsidePadding
    };
    public static final int[] spinnerAttrs = {
            android.R.attr.inputType,
            android.R.attr.popupElevation,
            R.attr.simpleItemLayout,
            R.attr.simpleItemSelectedColor,
            R.attr.simpleItemSelectedRippleColor,
            R.attr.simpleItems
    };
    public static final int[] materialButtonAttrs = {
            android.R.attr.background,
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            android.R.attr.checkable,
            com.applovin.sdk.R.attr.backgroundTint,
            com.applovin.sdk.R.attr.backgroundTintMode,
            R.attr.cornerRadius,
            com.applovin.sdk.R.attr.elevation,
            com.applovin.sdk.R.attr.icon,
            R.attr.iconGravity,
            R.attr.iconPadding,
            R.attr.iconSize,
            com.applovin.sdk.R.attr.iconTint,
            com.applovin.sdk.R.attr.iconTintMode,
            R.attr.rippleColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.strokeColor,
            R.attr.strokeWidth,
            R.attr.toggleCheckedStateOnClick
    };
    public static final int[] materialButtonToggleGroupAttrs = {
            android.R.attr.enabled,
            R.attr.checkedButton,
            R.attr.selectionRequired,
            R.attr.singleSelection
    };
    public static final int[] materialCalendarAttrs = {
            android.R.attr.windowFullscreen,
            R.attr.dayInvalidStyle,
            R.attr.daySelectedStyle,
            R.attr.dayStyle,
            R.attr.dayTodayStyle,
            R.attr.nestedScrollable,
            R.attr.rangeFillColor,
            R.attr.yearSelectedStyle,
            R.attr.yearStyle,
            R.attr.yearTodayStyle
    };
    public static final int[] navigationMenuItemAttrs = {
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            R.attr.itemFillColor,
            R.attr.itemShapeAppearance,
            R.attr.itemShapeAppearanceOverlay,
            R.attr.itemStrokeColor,
            R.attr.itemStrokeWidth,
            R.attr.itemTextColor
    };
    public static final int[] materialCardAttrs = {
            android.R.attr.checkable,
            R.attr.cardForegroundColor,
            R.attr.checkedIcon,
            R.attr.checkedIconGravity,
            R.attr.checkedIconMargin,
            R.attr.checkedIconSize,
            R.attr.checkedIconTint,
            R.attr.rippleColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.state_dragged,
            R.attr.strokeColor,
            R.attr.strokeWidth
    };
    public static final int[] materialCheckBoxAttrs = {
            android.R.attr.button,
            com.applovin.sdk.R.attr.buttonCompat,
            R.attr.buttonIcon,
            R.attr.buttonIconTint,
            R.attr.buttonIconTintMode,
            com.applovin.sdk.R.attr.buttonTint,
            R.attr.centerIfNoTextEnabled,
            R.attr.checkedState,
            R.attr.errorAccessibilityLabel,
            R.attr.errorShown,
            R.attr.useMaterialThemeColors
    };
    public static final int[] compoundButtonAttrs = {
            com.applovin.sdk.R.attr.buttonTint,
            R.attr.useMaterialThemeColors
    };
    public static final int[] shapeAttrs = {
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay
    };
    public static final int[] letterSpacingAttrs = {
            android.R.attr.letterSpacing,
            android.R.attr.lineHeight,
            com.applovin.sdk.R.attr.lineHeight
    };
    public static final int[] textAppearanceLineAttrs = {
            android.R.attr.textAppearance,
            android.R.attr.lineHeight,
            com.applovin.sdk.R.attr.lineHeight
    };
    public static final int[] toolbarLogoAttrs = {
            R.attr.logoAdjustViewBounds,
            R.attr.logoScaleType,
            R.attr.navigationIconTint,
            R.attr.subtitleCentered,
            R.attr.titleCentered
    };
    public static final int[] circleRadiusAttrs = {
            R.attr.materialCircleRadius
    };
    public static final int[] appBarOverlapAttrs = {
            R.attr.behavior_overlapTop
    };
    public static final int[] shapeAppearanceAttrs = {
            R.attr.cornerFamily,
            R.attr.cornerFamilyBottomLeft,
            R.attr.cornerFamilyBottomRight,
            R.attr.cornerFamilyTopLeft,
            R.attr.cornerFamilyTopRight,
            R.attr.cornerSize,
            R.attr.cornerSizeBottomLeft,
            R.attr.cornerSizeBottomRight,
            R.attr.cornerSizeTopLeft,
            R.attr.cornerSizeTopRight
    };
    public static final int[] materialShapeAttrs = {
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.elevation,
            com.applovin.sdk.R.attr.backgroundTint,
            R.attr.behavior_draggable,
            R.attr.coplanarSiblingViewId,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay
    };
    public static final int[] snackbarAttrs = {
            android.R.attr.maxWidth,
            R.attr.actionTextColorAlpha,
            R.attr.animationMode,
            R.attr.backgroundOverlayColorAlpha,
            com.applovin.sdk.R.attr.backgroundTint,
            com.applovin.sdk.R.attr.backgroundTintMode,
            com.applovin.sdk.R.attr.elevation,
            R.attr.maxActionInlineWidth,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay
    };
    public static final int[] tabLayoutAttrs = {
            R.attr.tabBackground,
            R.attr.tabContentStart,
            R.attr.tabGravity,
            R.attr.tabIconTint,
            R.attr.tabIconTintMode,
            R.attr.tabIndicator,
            R.attr.tabIndicatorAnimationDuration,
            R.attr.tabIndicatorAnimationMode,
            R.attr.tabIndicatorColor,
            R.attr.tabIndicatorFullWidth,
            R.attr.tabIndicatorGravity,
            R.attr.tabIndicatorHeight,
            R.attr.tabInlineLabel,
            R.attr.tabMaxWidth,
            R.attr.tabMinWidth,
            R.attr.tabMode,
            R.attr.tabPadding,
            R.attr.tabPaddingBottom,
            R.attr.tabPaddingEnd,
            R.attr.tabPaddingStart,
            R.attr.tabPaddingTop,
            R.attr.tabRippleColor,
            R.attr.tabSelectedTextAppearance,
            R.attr.tabSelectedTextColor,
            R.attr.tabTextAppearance,
            R.attr.tabTextColor,
            R.attr.tabUnboundedRipple
    };
    public static final int[] textAppearanceAttrs = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            com.applovin.sdk.R.attr.fontFamily,
            com.inmobi.ads.R.attr.fontVariationSettings,
            com.applovin.sdk.R.attr.textAllCaps,
            com.applovin.sdk.R.attr.textLocale
    };
    public static final int[] textInputFocusedRectAttrs = {
            R.attr.textInputLayoutFocusedRectEnabled
    };
    public static final int[] textInputAttrs = {
            android.R.attr.enabled,
            android.R.attr.textColorHint,
            android.R.attr.maxWidth,
            android.R.attr.minWidth,
            android.R.attr.hint,
            android.R.attr.maxEms,
            android.R.attr.minEms,
            R.attr.boxBackgroundColor,
            R.attr.boxBackgroundMode,
            R.attr.boxCollapsedPaddingTop,
            R.attr.boxCornerRadiusBottomEnd,
            R.attr.boxCornerRadiusBottomStart,
            R.attr.boxCornerRadiusTopEnd,
            R.attr.boxCornerRadiusTopStart,
            R.attr.boxStrokeColor,
            R.attr.boxStrokeErrorColor,
            R.attr.boxStrokeWidth,
            R.attr.boxStrokeWidthFocused,
            R.attr.counterEnabled,
            R.attr.counterMaxLength,
            R.attr.counterOverflowTextAppearance,
            R.attr.counterOverflowTextColor,
            R.attr.counterTextAppearance,
            R.attr.counterTextColor,
            R.attr.endIconCheckable,
            R.attr.endIconContentDescription,
            R.attr.endIconDrawable,
            R.attr.endIconMinSize,
            R.attr.endIconMode,
            R.attr.endIconScaleType,
            R.attr.endIconTint,
            R.attr.endIconTintMode,
            R.attr.errorAccessibilityLiveRegion,
            R.attr.errorContentDescription,
            R.attr.errorEnabled,
            R.attr.errorIconDrawable,
            R.attr.errorIconTint,
            R.attr.errorIconTintMode,
            R.attr.errorTextAppearance,
            R.attr.errorTextColor,
            R.attr.expandedHintEnabled,
            R.attr.helperText,
            R.attr.helperTextEnabled,
            R.attr.helperTextTextAppearance,
            R.attr.helperTextTextColor,
            R.attr.hintAnimationEnabled,
            R.attr.hintEnabled,
            R.attr.hintTextAppearance,
            R.attr.hintTextColor,
            R.attr.passwordToggleContentDescription,
            R.attr.passwordToggleDrawable,
            R.attr.passwordToggleEnabled,
            R.attr.passwordToggleTint,
            R.attr.passwordToggleTintMode,
            R.attr.placeholderText,
            R.attr.placeholderTextAppearance,
            R.attr.placeholderTextColor,
            R.attr.prefixText,
            R.attr.prefixTextAppearance,
            R.attr.prefixTextColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.startIconCheckable,
            R.attr.startIconContentDescription,
            R.attr.startIconDrawable,
            R.attr.startIconMinSize,
            R.attr.startIconScaleType,
            R.attr.startIconTint,
            R.attr.startIconTintMode,
            R.attr.suffixText,
            R.attr.suffixTextAppearance,
            R.attr.suffixTextColor
    };
    public static final int[] textAppearanceMaterialAttrs = {
            android.R.attr.textAppearance,
            R.attr.enforceMaterialTheme,
            R.attr.enforceTextAppearance
    };
    public final static CoreUtils INSTANCE = new CoreUtils();

    /**
     * Reverses the CompletedExceptionally wrapping of mapResult. Any other object is returned as is.
     */
    public static final Object unwrapResult(Object object) {
        // Round trip with mapResult: mapResult(failure, null) yields CompletedExceptionally, and
        // unwrapResult of that builds a failed Result again holding the same Throwable, so the
        // cause survives both steps.
        return object instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) object).cause) : object;
    }

    /**
     * Returns type itself when type's annotations and annotations are both empty. Otherwise it
     * builds a new type from the unwrapped type with annotations in its attributes.
     */
    public static final KotlinType withAnnotations(
            KotlinType type,
            Annotations annotations) {
        // Example: when type carries one annotation and annotations is empty, the condition is
        // false, so a new type is built whose annotations are now empty; the shortcut returns type
        // unchanged only when both sides are empty.
        return type.getAnnotations().isEmpty() && annotations.isEmpty() ? type : type.unwrap().replaceAttributes(TypeAttributesKt.replaceAnnotations(type.getAttributes(), annotations));
    }

    /**
     * Replaces every argument whose parameter is in {@code recursiveTypeParameters}, that is missing, or whose
     * type constructor is not a key of {@code arguments} with a star projection, then substitutes the result
     * with {@code substitutor} at the given variance.
     */
    public static final KotlinType substituteTypeArguments(
            KotlinType kType,
            TypeSubstitutor substitutor,
            Map arguments,
            Variance variance,
            Set recursiveTypeParameters) {
        // Only variance is checked for null here; kType, substitutor and arguments are
        // dereferenced without a check, so a null one fails with NullPointerException further
        // down.
        Intrinsics.checkNotNullParameter(variance, "variance");
        // Unwrapping exposes whether the type is flexible or simple; each kind needs its own
        // rebuild, and the unwrapped form is kept for inheritEnhancement at the end.
        UnwrappedType unwrapType = kType.unwrap();
        UnwrappedType createReplacementType;
        if (unwrapType instanceof FlexibleType) {
            FlexibleType flexibleType = (FlexibleType) unwrapType;
            SimpleType lowerBound = flexibleType.getLowerBound();
            // Only a constructor with parameters and a declaration descriptor is rebuilt. Other
            // bounds pass through unchanged.
            if (!lowerBound.getConstructor().getParameters().isEmpty() && lowerBound.getConstructor().getDeclarationDescriptor() != null) {
                List<TypeParameterDescriptor> parameters = lowerBound.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                // Sized to the parameter count so there is one replacement per declared parameter,
                // in parameter order; TypeSubstitutionKt.replace lines the new list up with the
                // parameters by position.
                ArrayList<TypeProjection> replacements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor parameter : parameters) {
                    // Arguments are looked up in kType's arguments for both bounds, not in the bound
                    // being rebuilt.
                    TypeProjection argument = CollectionsKt.getOrNull(kType.getArguments(), parameter.getIndex());
                    // Example: for kType Map<String, Foo>, where arguments holds String's
                    // constructor but not Foo's, K keeps String and V becomes a star projection,
                    // giving Map<String, *> before substitution. A kType with fewer arguments than
                    // parameters gets stars for the missing positions, because getOrNull returns
                    // null there.
                    if ((recursiveTypeParameters != null && recursiveTypeParameters.contains(parameter))
                            || argument == null
                            || !arguments.containsKey(argument.getType().getConstructor())) {
                        // This star projection built from the parameter is the same replacement
                        // that replaceWithStarProjections uses for every argument.
                        argument = new StarProjectionImpl(parameter);
                    }
                    replacements.add(argument);
                }
                lowerBound = TypeSubstitutionKt.replace(lowerBound, replacements, lowerBound.getAttributes());
            }
            // The upper bound goes through the same replacement rule as the lower bound, still
            // reading arguments from kType; the two bounds are then joined again into one flexible
            // type.
            SimpleType upperBound = flexibleType.getUpperBound();
            if (!upperBound.getConstructor().getParameters().isEmpty() && upperBound.getConstructor().getDeclarationDescriptor() != null) {
                List<TypeParameterDescriptor> parameters = upperBound.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                ArrayList<TypeProjection> replacements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor parameter : parameters) {
                    TypeProjection argument = CollectionsKt.getOrNull(kType.getArguments(), parameter.getIndex());
                    if ((recursiveTypeParameters != null && recursiveTypeParameters.contains(parameter))
                            || argument == null
                            || !arguments.containsKey(argument.getType().getConstructor())) {
                        argument = new StarProjectionImpl(parameter);
                    }
                    replacements.add(argument);
                }
                upperBound = TypeSubstitutionKt.replace(upperBound, replacements, upperBound.getAttributes());
            }
            // A new flexible type is built even when neither bound changed.
            createReplacementType = KotlinTypeFactory.flexibleType(lowerBound, upperBound);
        } else if (unwrapType instanceof SimpleType) {
            SimpleType simpleType = (SimpleType) unwrapType;
            // A simple type whose constructor has no parameters, or no declaration descriptor,
            // keeps its arguments unchanged and goes straight to substitution.
            if (!simpleType.getConstructor().getParameters().isEmpty() && simpleType.getConstructor().getDeclarationDescriptor() != null) {
                List<TypeParameterDescriptor> parameters = simpleType.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                ArrayList<TypeProjection> replacements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor parameter : parameters) {
                    TypeProjection argument = CollectionsKt.getOrNull(kType.getArguments(), parameter.getIndex());
                    if ((recursiveTypeParameters != null && recursiveTypeParameters.contains(parameter))
                            || argument == null
                            || !arguments.containsKey(argument.getType().getConstructor())) {
                        argument = new StarProjectionImpl(parameter);
                    }
                    replacements.add(argument);
                }
                createReplacementType = TypeSubstitutionKt.replace(simpleType, replacements, simpleType.getAttributes());
            } else {
                createReplacementType = simpleType;
            }
        } else
            throw new NoWhenBranchMatchedException();
        // inheritEnhancement carries any enhancement of the original unwrapped type over to the
        // rebuilt one, and safeSubstitute then applies substitutor at the requested variance to
        // the type with its arguments replaced.
        return substitutor.safeSubstitute(TypeWithEnhancementKt.inheritEnhancement(createReplacementType, unwrapType), variance);
    }

    /**
     * Rebuilds type with every argument replaced by a star projection of its parameter. For a
     * flexible type both bounds are rebuilt on their own. A simple type with no parameters, or
     * without a declaration descriptor, keeps its arguments.
     */
    public static final KotlinType replaceWithStarProjections(KotlinType type) {
        // Example: List<String> becomes List<*>. A flexible pair such as a mutable list bound and
        // a read-only list bound comes out with both bounds starred and is joined again with
        // KotlinTypeFactory.flexibleType.
        Intrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedType unwrapType = type.unwrap();
        UnwrappedType createReplacementType;
        if (unwrapType instanceof FlexibleType) {
            FlexibleType flexibleType = (FlexibleType) unwrapType;
            SimpleType lowerBound = flexibleType.getLowerBound();
            if (!lowerBound.getConstructor().getParameters().isEmpty() && lowerBound.getConstructor().getDeclarationDescriptor() != null) {
                List<TypeParameterDescriptor> parameters = lowerBound.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                ArrayList<TypeProjection> projections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor parameter : parameters) {
                    // Every argument is replaced whatever it was, so type's arguments are never
                    // read here; only the parameter count and order of the constructor matter.
                    projections.add(new StarProjectionImpl(parameter));
                }
                lowerBound = TypeSubstitutionKt.replace(lowerBound, projections, lowerBound.getAttributes());
            }
            SimpleType upperBound = flexibleType.getUpperBound();
            if (!upperBound.getConstructor().getParameters().isEmpty() && upperBound.getConstructor().getDeclarationDescriptor() != null) {
                List<TypeParameterDescriptor> parameters = upperBound.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                ArrayList<TypeProjection> projections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor parameter : parameters) {
                    projections.add(new StarProjectionImpl(parameter));
                }
                upperBound = TypeSubstitutionKt.replace(upperBound, projections, upperBound.getAttributes());
            }
            createReplacementType = KotlinTypeFactory.flexibleType(lowerBound, upperBound);
        } else if (unwrapType instanceof SimpleType) {
            SimpleType simpleType = (SimpleType) unwrapType;
            // Preset so the parameterless or descriptor-less case falls through with the original
            // simple type.
            createReplacementType = simpleType;
            if (!simpleType.getConstructor().getParameters().isEmpty() && simpleType.getConstructor().getDeclarationDescriptor() != null) {
                List<TypeParameterDescriptor> parameters = simpleType.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                ArrayList<TypeProjection> projections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor parameter : parameters) {
                    projections.add(new StarProjectionImpl(parameter));
                }
                createReplacementType = TypeSubstitutionKt.replace(simpleType, projections, simpleType.getAttributes());
            }
        } else
            throw new NoWhenBranchMatchedException();
        // The enhancement of the unwrapped input is carried over, as in substituteTypeArguments.
        return TypeWithEnhancementKt.inheritEnhancement(createReplacementType, unwrapType);
    }

    /**
     * When object is a failed Result, it is rewrapped as CompletedExceptionally. Otherwise the value is wrapped with
     * block in CompletedWithCancellation, or returned unchanged when block is null.
     */
    public static final Object mapResult(
            Object object,
            Function1 block) {
        // Only a Result.Failure counts as an error; any other object, null included, is taken as a
        // success value.
        Throwable exceptionOrNull = object instanceof Result.Failure ? ((Result.Failure) object).exception : null;
        if (exceptionOrNull == null) {
            // Example: a success value 5 with a non-null block becomes
            // CompletedWithCancellation(5, block); with a null block, 5 itself is returned.
            object = block != null ? new CompletedWithCancellation(object, block) : object;
        } else {
            // The failure's exception becomes the cause, which unwrapResult later reads back.
            object = new CompletedExceptionally(exceptionOrNull, false);
        }
        return object;
    }

    /**
     * Reads four bytes at i, i+1, i+2 and i+3 as a big-endian unsigned 32-bit value in the range 0
     * to 4294967295. bArray needs at least i+4 bytes, otherwise ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static long readUnsignedInt(byte[] bArray, int i) {
        int b0 = bArray[i];
        int b1 = bArray[i + 1];
        int b2 = bArray[i + 2];
        int b3 = bArray[i + 3];
        // A negative byte is turned into its unsigned value: (b & 0x7F) + 0x80 equals b & 0xFF.
        // Example: bytes FF 00 00 01 give 255 << 24 plus 1, which is 4278190081. The cast to long
        // comes before each shift so that 255 << 24 does not turn negative.
        return ((long) ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0) << 24)
                + ((long) ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1) << 16)
                + ((long) ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2) << 8)
                + ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3);
    }
    /**
     * Writes timestampMs, given in Unix milliseconds, as a 64-bit big-endian NTP timestamp into
     * bytes 40 to 47: 32 bits of seconds followed by 32 bits of fraction. bytes must hold at least
     * 48 entries.
     */
    public static void writeNtpTimestamp(byte[] bytes, long timestampMs) {
        long seconds = timestampMs / 1000L;
        // seconds between the NTP epoch (1900) and the Unix epoch (1970)
        long ntpSeconds = seconds + 2208988800L;
        // Casting to byte keeps only the low 8 bits of each shift, so the bits of ntpSeconds above
        // 32 are dropped.
        bytes[40] = (byte) (ntpSeconds >> 24);
        bytes[41] = (byte) (ntpSeconds >> 16);
        bytes[42] = (byte) (ntpSeconds >> 8);
        bytes[43] = (byte) (ntpSeconds >> 0);
        // The leftover milliseconds are scaled to a fraction of 2^32. Example: timestampMs 1500
        // gives seconds 1, ntpSeconds 2208988801 and fraction 500 * 4294967296 / 1000 =
        // 2147483648, so bytes 44 to 46 are 0x80, 0x00, 0x00. The largest product, 999 * 2^32,
        // still fits in a long.
        long fraction = (timestampMs - seconds * 1000L) * 0x100000000L / 1000L;
        bytes[44] = (byte) (fraction >> 24);
        bytes[45] = (byte) (fraction >> 16);
        bytes[46] = (byte) (fraction >> 8);
        // lowest fraction byte is filled with random noise
        bytes[47] = (byte) (int) (Math.random() * 255.0);
    }
    /**
     * True when type's constructor equals typeConstructor, or when the type of some argument
     * contains it, searched depth first. An argument is skipped when its parameter is in processed
     * or it is a star projection. A type with another constructor and no arguments gives false.
     */
    public static final boolean hasRecursiveTypeArgument(
            KotlinType type,
            TypeConstructor typeConstructor,
            Set processed) {
        boolean found = false;
        // The base case: type itself uses the wanted constructor. Example: with type List<T> and
        // the constructor of T, List does not match, the loop reaches the argument T, and the
        // recursive call returns true at this check.
        if (Intrinsics.areEqual(type.getConstructor(), typeConstructor))
            return true;
        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        ClassifierDescriptorWithTypeParameters classDescriptor = classifier instanceof ClassifierDescriptorWithTypeParameters ? (ClassifierDescriptorWithTypeParameters) classifier : null;
        List<TypeParameterDescriptor> typeParams = classDescriptor == null ? null : classDescriptor.getDeclaredTypeParameters();
        Iterable<IndexedValue<TypeProjection>> typeArgs = CollectionsKt.withIndex(type.getArguments());
        // An empty Collection gives false at once. Any other iterable reaches the loop, whose
        // first hasNext gives false when there is nothing to iterate.
        if (!(typeArgs instanceof Collection) || !((Collection) typeArgs).isEmpty()) {
            Iterator<IndexedValue<TypeProjection>> iterator = typeArgs.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                IndexedValue<TypeProjection> indexToArgument = iterator.next();
                int index = indexToArgument.getIndex();
                TypeProjection argument = indexToArgument.getValue();
                TypeParameterDescriptor typeParameter = typeParams == null ? null : CollectionsKt.getOrNull(typeParams, index);
                // Skipping star projections and parameters already in processed stops the search
                // from descending into the same parameter again. A null processed skips nothing
                // except star projections.
                boolean argumentInvolved = (typeParameter != null && (processed != null && processed.contains(typeParameter))) || argument.isStarProjection();
                if (argumentInvolved) {
                    // In a do-while, continue jumps to the condition; found is still false there,
                    // so the loop moves on to the next argument.
                    continue;
                }
                KotlinType argumentType = argument.getType();
                Intrinsics.checkNotNullExpressionValue(argumentType, "argument.type");
                // Depth first: the first argument whose subtree contains the constructor ends the
                // loop and the method returns true.
                found = hasRecursiveTypeArgument(argumentType, typeConstructor, processed);
            } while (!found);
            return true;
        }
        return false;
    }
    /**
     * Appends, each with a leading space and a label, the message, the localized message, the
     * stack trace as an array string and toString() of exception; each of the first three parts is
     * left out when it is null or empty. Example: new Exception("x") gives " message : x
     * localizedMessage : x stackTrace : [...] exception text : java.lang.Exception: x". A null
     * exception throws NullPointerException at the first call.
     */
    public static String describeException(Exception exception) {
        String type = "";
        String exceptionMessage = exception.getMessage();
        boolean isMessageEmpty = (exceptionMessage == null || exceptionMessage.length() == 0);
        type = isMessageEmpty ? type : type + " message : " + exception.getMessage();

        String exceptionLocalizedMessage = exception.getLocalizedMessage();
        boolean isLocalizedMessageEmpty = (exceptionLocalizedMessage == null || exceptionLocalizedMessage.length() == 0);
        type = isLocalizedMessageEmpty ? type : type + " localizedMessage : " + exception.getLocalizedMessage();

        StackTraceElement[] exceptionStackTrace = exception.getStackTrace();
        boolean isStackTraceEmpty = (exceptionStackTrace == null || exceptionStackTrace.length == 0);
        type = isStackTraceEmpty ? type : type + " stackTrace : " + Arrays.toString(exception.getStackTrace());

        // Despite the variable's name, the test is true when toString() is non-empty, and only
        // then is the exception text appended.
        boolean isExceptionEmpty = (exception.toString().length() > 0);
        type = isExceptionEmpty ? type + " exception text : " + exception : type;

        return type;
    }
    /**
     * Turns each byte of input into printable ASCII: named escapes for control characters, quotes
     * and backslash, the character itself for 0x20 to 0x7E, and a three-digit octal escape for
     * everything else. The builder starts at input.size(), which is the exact output length when
     * no byte needs escaping.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte value = input.byteAt(i);
            switch (value) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    // Java bytes are signed, so bytes 0x80 to 0xFF are negative and fail this
                    // test, which sends them to the octal branch together with the remaining
                    // control bytes.
                    if (value >= 0x20 && value <= 0x7e) {
                        builder.append((char) value);
                    } else {
                        builder.append('\\');
                        // Sign extension of the negative byte does not matter because each group
                        // is masked. Example: byte 0xFF (-1) gives digits 3, 7 and 7, so "\377";
                        // byte 0x01 gives "\001".
                        builder.append((char) ('0' + ((value >>> 6) & 3)));
                        builder.append((char) ('0' + ((value >>> 3) & 7)));
                        builder.append((char) ('0' + (value & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }
    /**
     * Collects into result the type parameters that type refers to, other than declarationType's
     * own constructor. When type is declarationType's own type parameter, the method walks that
     * parameter's upper bounds. Otherwise it walks type's arguments depth first. result is mutated
     * in place and nothing is returned.
     */
    public static final void collectTypeParameterBounds(
            KotlinType type,
            KotlinType declarationType,
            Set result,
            Set visited) {
        ClassifierDescriptor classifierDescriptorOfType = type.getConstructor().getDeclarationDescriptor();
        if (classifierDescriptorOfType instanceof TypeParameterDescriptor) {
            // Any other type parameter is a leaf: it is added and its bounds are not visited.
            if (!Intrinsics.areEqual(type.getConstructor(), declarationType.getConstructor())) {
                result.add(classifierDescriptorOfType);
                return;
            }
            // Reached when type's constructor is declarationType's own; that parameter is not
            // added, and whatever its upper bounds mention is collected instead.
            Iterator<KotlinType> iterator = ((TypeParameterDescriptor) classifierDescriptorOfType).getUpperBounds().iterator();
            while (iterator.hasNext()) {
                KotlinType bound = iterator.next();
                Intrinsics.checkNotNullExpressionValue(bound, "upperBound");
                collectTypeParameterBounds(bound, declarationType, result, visited);
            }
            return;
        }
        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        ClassifierDescriptorWithTypeParameters classDescriptor = classifier instanceof ClassifierDescriptorWithTypeParameters ? (ClassifierDescriptorWithTypeParameters) classifier : null;
        List<TypeParameterDescriptor> typeParams = classDescriptor == null ? null : classDescriptor.getDeclaredTypeParameters();
        Iterator<TypeProjection> arguments = type.getArguments().iterator();
        int index = 0;
        while (arguments.hasNext()) {
            int argumentIndex = index;
            index++;
            TypeProjection typeProjection = arguments.next();
            // getOrNull yields null when type has more arguments than its classifier declares
            // parameters, and then visited cannot exclude that argument.
            TypeParameterDescriptor typeParameter = typeParams == null ? null : CollectionsKt.getOrNull(typeParams, argumentIndex);
            // An argument is skipped when its parameter is in visited or it is a star projection.
            // typeParams is null for classifiers that are not ClassifierDescriptorWithTypeParameters,
            // and then visited cannot exclude anything.
            if ((typeParameter == null || visited == null || !visited.contains(typeParameter)) && !typeProjection.isStarProjection()) {
                // An argument whose classifier is already in result is not walked again, and
                // neither is one that is declarationType itself, which keeps repeated references
                // from being expanded twice.
                boolean containsClassifierDescriptorInResult = CollectionsKt.contains(result, typeProjection.getType().getConstructor().getDeclarationDescriptor());
                if (!containsClassifierDescriptorInResult && !Intrinsics.areEqual(typeProjection.getType().getConstructor(), declarationType.getConstructor())) {
                    KotlinType argumentType = typeProjection.getType();
                    Intrinsics.checkNotNullExpressionValue(argumentType, "argument.type");
                    collectTypeParameterBounds(argumentType, declarationType, result, visited);
                }
            }
        }
    }

    /**
     * Starting at segment, follows the next links held in il.c_2.c until it reaches a segment
     * whose e is at least id and whose e() is false, creating and linking missing segments on the
     * way. It returns that segment, or CLOSED as soon as a next reference equal to CLOSED is met.
     */
    public static final Object findOrCreateSegment(
            il.t_2 segment,
            long id,
            Function2 createSegment) {
        // Both conditions are re-read on every step: a segment whose e() is true is passed over
        // even when its e already reaches id.
        while (segment.e < id || segment.e()) {
            AtomicReferenceFieldUpdater nextUpdater = il.c_2.c;
            Object current = nextUpdater.get(segment);
            Symbol closed = CoreUtils.CLOSED;
            if (current == closed)
                return closed;
            // The double cast is needed because the updater yields Object; at this point current
            // is either null or a segment, since CLOSED was ruled out just above.
            il.t_2 next = (il.t_2) (il.c_2) current;

            if (next == null) {
                // The new segment gets e + 1 of the current one together with the current segment,
                // so the chain grows by one step at a time. Example: walking from e 3 towards id 5
                // creates e 4 and then e 5 when neither exists.
                next = (il.t_2) createSegment.invoke(segment.e + 1L, segment);
                // link the new segment unless another one was linked concurrently
                boolean linked;
                // compareAndSet can fail only because another thread stored a value first; the
                // loop then checks whether next is still null and tries again, or gives up when a
                // value is there.
                while (true) {
                    if (nextUpdater.compareAndSet(segment, null, next)) {
                        linked = true;
                        break;
                    }
                    if (nextUpdater.get(segment) != null) {
                        linked = false;
                        break;
                    }
                }
                // When another thread linked first, the locally created segment is dropped and the
                // outer loop re-reads next, which may now also be CLOSED.
                if (!linked) {
                    continue;
                }
                // Checked after linking because e() on the current segment may have turned true
                // meanwhile; the call to g() is made only after the new successor is in place.
                if (segment.e()) {
                    segment.g();
                }
            }
            segment = next;
        }
        return segment;
    }

    /**
     * Chooses the first upper bound whose classifier is a ClassDescriptor of a kind other than
     * interface or annotation class. When none qualifies, the first bound in declaration order is
     * used. Example: bounds Comparable<T> and Number yield Number, the first bound whose
     * classifier is not an interface.
     */
    public static final KotlinType getFirstUpperBound(TypeParameterDescriptor typeParameterDescriptor) {
        Iterable<KotlinType> iterable = typeParameterDescriptor.getUpperBounds();
        Intrinsics.checkNotNullExpressionValue(iterable, "upperBounds");
        KotlinType firstUpperBound = null;
        Iterator<KotlinType> iter = iterable.iterator();
        while (iter.hasNext()) {
            KotlinType upperType = iter.next();
            ClassifierDescriptor classifier = upperType.getConstructor().getDeclarationDescriptor();
            ClassDescriptor classDescriptor = classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : null;
            if (classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE
                    && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS) {
                firstUpperBound = upperType;
                break;
            }
        }
        // CollectionsKt.first throws NoSuchElementException on an empty list, so a parameter with
        // no upper bounds fails here rather than returning null.
        if (firstUpperBound == null) {
            List<KotlinType> upperBounds = typeParameterDescriptor.getUpperBounds();
            Intrinsics.checkNotNullExpressionValue(upperBounds, "upperBounds");
            firstUpperBound = CollectionsKt.first(upperBounds);
            Intrinsics.checkNotNullExpressionValue(firstUpperBound, "upperBounds.first()");
        }
        return firstUpperBound;
    }

    /**
     * True when some upper bound refers back to the constructor of typeParameterDescriptor's
     * default type, as tested by hasRecursiveTypeArgument, and, if typeConstructor is given, that
     * bound's own constructor equals it. A null typeConstructor accepts any such bound, and no
     * bounds give false.
     */
    public static final boolean hasSatisfyingUpperBound(
            TypeParameterDescriptor typeParameterDescriptor,
            TypeConstructor typeConstructor,
            Set processed) {
        Intrinsics.checkNotNullParameter(
                typeParameterDescriptor,
                "typeParameter"
        );
        List<KotlinType> upperBounds = typeParameterDescriptor.getUpperBounds();
        Intrinsics.checkNotNullExpressionValue(upperBounds, "typeParameter.upperBounds");
        if (!upperBounds.isEmpty()) {
            Iterator<KotlinType> iter = upperBounds.iterator();
            while (iter.hasNext()) {
                KotlinType upperType = iter.next();
                Intrinsics.checkNotNullExpressionValue(upperType, "upperBound");
                // The recursion target is always this parameter's own default type constructor;
                // typeConstructor only narrows which bound may count, and processed is passed on
                // so the inner search can skip arguments.
                boolean upperTypeInvolved = hasRecursiveTypeArgument(upperType, typeParameterDescriptor.getDefaultType().getConstructor(), processed) && (typeConstructor == null || Intrinsics.areEqual(upperType.getConstructor(), typeConstructor));
                if (upperTypeInvolved)
                    return true;
            }
        }
        return false;
    }

    /**
     * Double-checked lazy initialization: the unlocked read serves every call after the first, and
     * only the first callers contend for lock.
     */
    public final static e3.g_2 getCrashlyticsComponent(Context ctx) {
        e3.g_2 result = cachedComponent;
        if (result == null) {
            synchronized (lock) {
                // Read again under the lock because another thread may have created and stored the
                // component while this one waited.
                result = cachedComponent;
                if (result == null) {
                    Context applicationContext = ctx.getApplicationContext();
                    // When the application context itself is an e3.h_2, its a() provides the
                    // component; otherwise e3.i_2.a builds one from ctx. Only the application
                    // context is tested, not ctx.
                    e3.h_2 componentSource = (applicationContext instanceof e3.h_2) ? (e3.h_2) applicationContext : null;
                    if (componentSource != null)
                        result = componentSource.a();
                    else
                        result = e3.i_2.a(ctx);
                    // Stored last, after result is fully obtained; because the field is volatile,
                    // the next unlocked reader sees the complete object.
                    cachedComponent = result;
                }
            }
        }
        return result;
    }

    public static final KotlinType makeNullable(KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // The second argument true asks for the nullable form; a type that is already nullable
        // comes back as such.
        KotlinType createNullableType = TypeUtils.makeNullableAsSpecified(type, true);
        Intrinsics.checkNotNullExpressionValue(createNullableType, "makeNullable(this)");
        return createNullableType;
    }

    public static g3.e_2 appInstance = null;

    /**
     * Formats one line from className, functionName, describeException(exception) and others,
     * hands it to the reporting component under the key "Other Logs", then passes exception itself
     * on. Any Exception thrown along the way, including a null exception or a missing component,
     * is swallowed, so callers never see an Exception from this method. functionName and others
     * may be null and then appear as "null".
     */
    public static void logNonFatal(String className, String functionName, Exception exception, String others) {
        Intrinsics.checkNotNullParameter(className, "className");
        try {
            String message = "Class : " + className + " / Function : " + functionName + " / Exception : " + describeException(exception) + " Other : " + others;
            // Looks up an l9.g_2 component through c9.e_2.c(); when it is absent, requireNonNull
            // throws with the given text, which the outer catch then swallows.
            l9.g_2 firebaseCrashlytics = c9.e_2.c().b(l9.g_2.class);
            Objects.requireNonNull(firebaseCrashlytics, "FirebaseCrashlytics component is not present.");
            u9.s_2 firebaseCrashlyticsCore = firebaseCrashlytics.a.g;
            Objects.requireNonNull(firebaseCrashlyticsCore);
            try {
                // Only IllegalArgumentException from this call gets the special handling below;
                // any other Exception goes straight to the outer catch and skips the report of
                // exception.
                firebaseCrashlyticsCore.d.d.b("Other Logs", message);
            } catch (java.lang.IllegalArgumentException e) {
                Context context = firebaseCrashlyticsCore.a;
                // In a debuggable app the rethrown exception lands in the outer catch, so the
                // record below is not reached. In other apps only the log line is written and the
                // record still goes out.
                if (context != null && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
                    throw e;
                }

                Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
            }

            // Runs after the key-value write, whether that write succeeded or was ignored in a
            // non-debuggable app.
            firebaseCrashlytics.a(exception);
        } catch (java.lang.Exception innerException) {
        }
    }

    /**
     * Writes the ByteBuffer to file and returns false on IOException. data must be a ByteBuffer;
     * any other type throws ClassCastException outside the try. The failure is logged only when
     * the tag is loggable at debug.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        ByteBuffer bytebuffer = (ByteBuffer) data;
        boolean success = true;
        try {
            // toFile reads from bytebuffer, so its position may have moved when the call returns.
            ByteBufferUtil.toFile(bytebuffer, file);
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            success = false;
        }
        return success;
    }
    /**
     * Builds a key from the path of url by joining its path segments with "_"; scheme, host, query
     * and fragment are dropped. Example: segments a and b become "a_b". An empty url, or one with
     * no path, gives an empty key.
     */
    public String toTrackingKey(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String keyPath = "";
        if (url.length() > 0) {
            String urlWithProto = (StringsKt.startsWith(url, "https://", false)
                    || StringsKt.startsWith(url, "http://", false)) ? url : Intrinsics.stringPlus("https://", url);
            Uri uri = Uri.parse(urlWithProto);
            if (uri == null) {
                return "";
            }

            Iterable iterable = uri.getPathSegments();

            Intrinsics.checkNotNullExpressionValue(iterable, "segments");
            // Limit -1 means no truncation, so the "..." marker is never appended.
            keyPath = CollectionsKt.joinToString(iterable, "_", "", "", -1, "...", null);
        }
        return keyPath;
    }
    /**
     * Equality goes through TypeConstructor.equals. A null a reports index 3 and a null b index 4,
     * which throwArgumentNullError turns into parameter 'a' or 'b' of assertEqualTypeConstructors.
     */
    public boolean isSameTypeConstructor(TypeConstructor a, TypeConstructor b) {
        if (a == null) {
            throwArgumentNullError(3);
        }
        if (b == null) {
            throwArgumentNullError(4);
        }
        return a.equals(b);
    }

    public CoreUtils() {}

    public CoreUtils(HlsMasterPlaylist playlist) {
        new HlsMasterPlaylist(playlist.baseUri,
                playlist.tags,
                playlist.variants,
                playlist.videos,
                playlist.audios,
                playlist.subtitles,
                playlist.closedCaptions,
                playlist.muxedAudioFormat,
                playlist.muxedCaptionFormats,
                playlist.hasIndependentSegments,
                playlist.variableDefinitions,
                playlist.sessionKeyDrmInitData);
    }

    /**
     * Returns the a field of a dl.d1_2 when that field is non-null; any other object, a d1_2 whose
     * a is null, and null itself are returned unchanged. The null test on dataHolder cannot fail
     * after instanceof succeeds.
     */
    public static final Object unwrapDataHolder(Object data) {
        dl.d1_2 dataHolder;
        return (data instanceof dl.d1_2
                && (dataHolder = (dl.d1_2) data) != null
                && (dataHolder.a != null))
                ? dataHolder.a
                : data;
    }

    /**
     * Always throws IllegalArgumentException and never returns. argument selects both the
     * parameter name and the method name from two switches. Example: 5 gives 'subtype' of
     * assertSubtype, 9 gives 'typeProjection' of capture, and any value outside 1 to 11, 0
     * included, gives 'a' of assertEqualTypes.
     */
    public static void throwArgumentNullError(int argument) {
        String init, methodName;
        Object[] args = new Object[3];
        // Names by index: 0 and 3 give "a", 1 and 4 give "b", 5 and 10 give "subtype", 6 and 11
        // give "supertype", 2 and 7 give "typeCheckingProcedure", 8 gives "type", 9 gives
        // "typeProjection".
        switch (argument) {
            default: {
                init = "a";
                break;
            }
            case 1:
            case 4: {
                init = "b";
                break;
            }
            case 5:
            case 10: {
                init = "subtype";
                break;
            }
            case 6:
            case 11: {
                init = "supertype";
                break;
            }
            case 7: {
                init = "typeCheckingProcedure";
                break;
            }
            case 2: {
                init = "typeCheckingProcedure";
                break;
            }
            case 8: {
                init = "type";
                break;
            }
            case 9: {
                init = "typeProjection";
                break;
            }
        }
        args[0] = init;

        args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
        // Methods by index: 3 and 4 give assertEqualTypeConstructors, 5 to 7 give assertSubtype, 8
        // and 9 give capture, 10 and 11 give noCorrespondingSupertype, and 0 to 2 fall to the
        // default assertEqualTypes.
        switch (argument) {
            default: {
                methodName = "assertEqualTypes";
                break;
            }
            case 3:
            case 4: {
                methodName = "assertEqualTypeConstructors";
                break;
            }
            case 5:
            case 6:
            case 7: {
                methodName = "assertSubtype";
                break;
            }
            case 8:
            case 9: {
                methodName = "capture";
                break;
            }
            case 10:
            case 11: {
                methodName = "noCorrespondingSupertype";
                break;
            }
        }

        args[2] = methodName;
        // Example for argument 4: "Argument for @NotNull parameter 'b' of
        // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl.assertEqualTypeConstructors
        // must not be null".
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                args);
        throw new IllegalArgumentException(message);
    }

    public static final TypeProjection asTypeProjection(KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // Wraps type in a projection with TypeProjectionImpl's single-argument constructor; no
        // projection kind is given here.
        return new TypeProjectionImpl(type);
    }
    public static final boolean anyTypeMatches(KotlinType type,
                                               Function1 predicate) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        // Delegates to TypeUtils.contains, which applies predicate while searching type and the
        // types within it.
        return TypeUtils.contains(type, predicate);
    }

    /**
     * When projectionKind equals typeParameter's variance, the projection is stored as INVARIANT,
     * so the same variance is not written in both places. A null typeParameter keeps
     * projectionKind as given.
     */
    public static final TypeProjection createTypeProjection(
            KotlinType type,
            Variance projectionKind,
            TypeParameterDescriptor typeParameter) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(projectionKind, "projectionKind");
        // Example: for a parameter declared out and projectionKind OUT_VARIANCE, the stored kind
        // is INVARIANT; for the same parameter with IN_VARIANCE, IN_VARIANCE is kept.
        Variance effectiveKind = (typeParameter == null ? null : typeParameter.getVariance()) == projectionKind ? Variance.INVARIANT : projectionKind;
        return new TypeProjectionImpl(effectiveKind, type);
    }

    public static final KotlinBuiltIns getBuiltIns(
            KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // Built-ins come from the type's constructor, so types from different modules may yield
        // different KotlinBuiltIns instances.
        KotlinBuiltIns builtIns = type.getConstructor().getBuiltIns();
        Intrinsics.checkNotNullExpressionValue(builtIns, "constructor.builtIns");
        return builtIns;
    }

    public static final boolean isNullableType(
            KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // Delegates to TypeUtils.isNullableType.
        return TypeUtils.isNullableType(type);
    }

    @Override
    public long b() {
        // elapsedRealtime counts milliseconds since boot, deep sleep included, and is unaffected
        // by wall-clock changes. The returned long is the packed Kotlin Duration value, not a
        // plain millisecond count, so it must be read back through Duration.
        return DurationKt.toDuration(SystemClock.elapsedRealtime(), DurationUnit.MILLISECONDS);
    }

    @Override
    public long c() {
        // Wall-clock time in microseconds since the Unix epoch, at millisecond resolution: the
        // last three digits are always zero. Example: 1500 ms gives 1500000.
        return System.currentTimeMillis() * 1000L;
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty, mutable TreeMap, so callers never share an instance; its
        // keys are ordered by their natural ordering.
        return new TreeMap<>();
    }

    public void drawCorner(float width, float height, float cornerSize, ShapePath canvas) {
        // Only a straight line to (width, 0) is added from the path's current point; height and
        // cornerSize do not affect the result.
        canvas.lineTo(width, 0.0f);
    }

}
