/*
 * Checks the CoreUtils helpers, one behavior per test: non-fatal logging, unsigned reads and NTP
 * timestamp writes, byte escaping, exception text, turning URLs into keys, null-argument errors,
 * segment lookup, coroutine result wrapping, writing a buffer to a file and building a cached
 * component. Some tests change shared state, such as a map looked up by class or the static cached
 * component, and restore or reset it so later tests start from a known point. The last test uses
 * reflection to check that each public int[] field holds attribute resource ids.
 */
package sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void logNonFatalKeepsOtherLogsAndRecordsTheExceptionAndNeverThrows() {
        l9.g_2 crashlytics = c9.e_2.c().b(l9.g_2.class);
        Map<String, String> keys = crashlytics.a.g.d.d.a;
        // Both collections are emptied first, since the instance comes from a static lookup and
        // may hold entries from earlier calls.
        keys.clear();
        crashlytics.b.clear();
        Exception boom = new IllegalStateException("boom");

        CoreUtils.logNonFatal("Cls", "fn", boom, "more");

        // Class, function, describeException output and the extra string are joined under fixed
        // labels.
        assertEquals("Class : Cls / Function : fn / Exception : " + CoreUtils.describeException(boom)
                + " Other : more", keys.get("Other Logs"));
        assertEquals(List.of(boom), crashlytics.b);

        // A null exception with an empty extra must log without throwing.
        CoreUtils.logNonFatal("Cls", "fn", null, "");
        // With the class removed from the lookup map, logging must still not throw; finally puts
        // the instance back for later tests.
        c9.e_2.c().a.remove(l9.g_2.class);
        try {
            CoreUtils.logNonFatal("Cls", "fn", boom, "");
        } finally {
            c9.e_2.c().a.put(l9.g_2.class, crashlytics);
        }
        // Only the first call's exception was recorded: the null call adds none, and the call made
        // while the instance was removed can't reach it.
        assertEquals(1, crashlytics.b.size());
    }

    @Test
    public void readUnsignedIntIsBigEndianAndKeepsHighBytesPositive() {
        byte[] bytes = {9, 1, 2, 3, 4, (byte) 0x80, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        // Offset 1 reads 0x01020304, first byte most significant; 0x80000000 at offset 5 would be
        // negative as an int, so 2147483648 shows no sign extension, and four 0xFF bytes give
        // 2^32-1.
        assertEquals(0x01020304L, CoreUtils.readUnsignedInt(bytes, 1));
        assertEquals(2147483648L, CoreUtils.readUnsignedInt(bytes, 5));
        assertEquals(0x80L, CoreUtils.readUnsignedInt(new byte[]{0, 0, 0, (byte) 0x80}, 0));
        assertEquals(4294967295L, CoreUtils.readUnsignedInt(bytes, 9));
    }

    @Test
    public void writeNtpTimestampFillsTransmitTimeInBytes40To47Only() {
        byte[] packet = new byte[48];
        CoreUtils.writeNtpTimestamp(packet, 1500L);
        // 1 s after 1970 is 2208988801 s after 1900; 500 ms is half of 2^32
        assertEquals(2208988801L, CoreUtils.readUnsignedInt(packet, 40));
        // A fraction of 0.5 is 0.5 * 2^32 = 0x80000000, so byte 44 is 0x80 and the next bytes are
        // zero.
        assertArrayEquals(new byte[]{(byte) 0x80, 0, 0}, java.util.Arrays.copyOfRange(packet, 44, 47));
        // Bytes 0 to 39 stay zero, so nothing before the transmit field is written.
        assertArrayEquals(new byte[40], java.util.Arrays.copyOf(packet, 40));
    }

    @Test
    public void escapeBytesUsesShortEscapesAndOctalOutsidePrintableAscii() {
        byte[] bytes = {'a', '\n', '"', '\'', '\\', 0x07, 0x0b, 0x01, 0x7f, (byte) 0x80, (byte) 0xFF};
        // Newline, quotes and backslash get short escapes, 0x07 and 0x0b become \a and \v, and
        // other bytes below 0x20 or from 0x7f up become three octal digits, e.g. 0xFF -> \377.
        assertEquals("a\\n\\\"\\'\\\\\\a\\v\\001\\177\\200\\377", CoreUtils.escapeBytes(com.google.protobuf.ByteString.copyFrom(bytes)));
    }

    @Test
    public void describeExceptionAddsOnlyNonEmptyParts() {
        Exception full = new Exception("boom");
        String text = CoreUtils.describeException(full);
        // Each present part gets a leading space and a label, and the stack trace is printed as a
        // bracketed array.
        assertTrue(text.startsWith(" message : boom localizedMessage : boom stackTrace : ["));
        assertTrue(text.endsWith("] exception text : java.lang.Exception: boom"));

        Exception bare = new RuntimeException();
        // A null message and an empty trace leave only the toString part, so empty parts are
        // dropped.
        bare.setStackTrace(new StackTraceElement[0]);
        assertEquals(" exception text : java.lang.RuntimeException", CoreUtils.describeException(bare));
    }

    @Test
    public void toTrackingKeyJoinsPathSegments() {
        CoreUtils utils = new CoreUtils();
        // Scheme, host, query and fragment are dropped and the remaining segments joined with "_";
        // no path or empty input gives an empty key.
        assertEquals("a_b", utils.toTrackingKey("example.com/a/b?x=1#top"));
        assertEquals("news", utils.toTrackingKey("http://example.com/news"));
        assertEquals("", utils.toTrackingKey("https://example.com"));
        assertEquals("", utils.toTrackingKey(""));
    }

    @Test
    public void throwArgumentNullErrorNamesParameterAndMethod() {
        // Index 4 names parameter b of assertEqualTypeConstructors; other indexes map to other
        // parameter and method pairs, checked in part.
        assertEquals("Argument for @NotNull parameter 'b' of kotlin/reflect/jvm/internal/impl/types/checker/"
                + "TypeCheckerProcedureCallbacksImpl.assertEqualTypeConstructors must not be null", errorOf(4));
        assertTrue(errorOf(9).contains("'typeProjection' of ") && errorOf(9).endsWith(".capture must not be null"));
        assertTrue(errorOf(0).contains("'a' of ") && errorOf(0).endsWith(".assertEqualTypes must not be null"));
    }

    /**
     * Returns the message of the expected IllegalArgumentException; getting past the call fails
     * the test.
     */
    private static String errorOf(int argument) {
        try {
            CoreUtils.throwArgumentNullError(argument);
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        throw new AssertionError("no exception");
    }

    @Test
    public void findOrCreateSegmentCreatesAndLinksSuccessorsAndStopsAtClosed() {
        List<il.t_2> created = new ArrayList<>();
        // The factory records each segment it builds so the test can count creations.
        kotlin.jvm.functions.Function2<Object, Object, Object> create = (id, prev) -> {
            il.t_2 segment = new il.t_2((Long) id, (il.t_2) prev);
            created.add(segment);
            return segment;
        };
        il.t_2 first = new il.t_2(0, null);

        // Asking for id 2 starting at segment 0 builds ids 1 and 2, each linked from the one
        // before, as read back through il.c_2.c.
        il.t_2 third = (il.t_2) CoreUtils.findOrCreateSegment(first, 2, create);
        assertEquals(2, third.e);
        assertEquals(2, created.size());
        assertSame(created.get(0), il.c_2.c.get(first));
        assertSame(third, il.c_2.c.get(created.get(0)));
        // A second lookup finds the linked segment and creates nothing.
        assertSame(third, CoreUtils.findOrCreateSegment(first, 2, create));

        // Once the link after segment 2 is CLOSED, a lookup past it returns CLOSED without calling
        // the factory.
        il.c_2.c.set(third, CoreUtils.CLOSED);
        assertSame(CoreUtils.CLOSED, CoreUtils.findOrCreateSegment(first, 5, create));
        assertEquals(2, created.size());
    }

    @Test
    public void mapResultWrapsAndUnwrapResultRestoresTheFailure() {
        kotlin.jvm.functions.Function1<Object, Object> onCancel = value -> null;
        // Without a cancel handler the value comes back unchanged; with one, value and handler are
        // wrapped together.
        assertEquals("v", CoreUtils.mapResult("v", null));
        kotlinx.coroutines.CompletedWithCancellation withCancel = (kotlinx.coroutines.CompletedWithCancellation) CoreUtils.mapResult("v", onCancel);
        assertEquals("v", withCancel.result);
        assertSame(onCancel, withCancel.onCancellation);

        Throwable cause = new RuntimeException("x");
        // A failed Result becomes CompletedExceptionally with the same cause, and unwrapResult
        // turns it back into a failure; other values pass through.
        kotlinx.coroutines.CompletedExceptionally failed = (kotlinx.coroutines.CompletedExceptionally) CoreUtils.mapResult(kotlin.ResultKt.createFailure(cause), onCancel);
        assertSame(cause, failed.cause);
        assertSame(cause, ((kotlin.Result.Failure) CoreUtils.unwrapResult(failed)).exception);
        assertEquals("plain", CoreUtils.unwrapResult("plain"));

        // The held value is returned, or the holder itself when that value is null.
        assertEquals("s", CoreUtils.unwrapDataHolder(new dl.d1_2("s")));
        dl.d1_2 empty = new dl.d1_2(null);
        assertSame(empty, CoreUtils.unwrapDataHolder(empty));
    }

    @Test
    public void encoderWritesTheBufferAndAnswersFalseOnIoError() throws Exception {
        File file = File.createTempFile("buffer", ".bin");
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        assertTrue(CoreUtils.INSTANCE.encode(buffer, file, new com.bumptech.glide.load.Options()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
        // A path under a regular file can't be opened, so encode answers false instead of
        // throwing.
        assertFalse(CoreUtils.INSTANCE.encode(buffer, new File(file, "not-a-dir/x"), new com.bumptech.glide.load.Options()));
        file.delete();
    }

    @Test
    public void clocksConstructAndCornerWork() {
        CoreUtils utils = new CoreUtils();
        long before = utils.b();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertEquals(kotlin.time.DurationKt.toDuration(1500, kotlin.time.DurationUnit.MILLISECONDS), utils.b() - before);

        long start = System.currentTimeMillis();
        long micros = utils.c();
        assertEquals(0, micros % 1000);
        assertTrue(micros / 1000 >= start && micros / 1000 <= System.currentTimeMillis());

        Object map = utils.construct();
        assertTrue(map instanceof TreeMap && ((TreeMap<?, ?>) map).isEmpty());
        assertNotSame(map, utils.construct());

        com.google.android.material.shape.ShapePath path = new com.google.android.material.shape.ShapePath();
        utils.drawCorner(12f, 3f, 2f, path);
        assertEquals(12f, path.endX, 0f);
        assertEquals(0f, path.endY, 0f);

        List none = new ArrayList<>();
        // Building from empty lists and null optional fields must not throw.
        new CoreUtils(new com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist("https://example.com/m.m3u8",
                none, none, none, none, none, none, null, null, true, java.util.Collections.emptyMap(), none));
    }

    @Test
    public void crashlyticsComponentIsBuiltOnceThenCached() {
        Context app = RuntimeEnvironment.getApplication();
        // The cache is static, so it is cleared to force a fresh build.
        CoreUtils.cachedComponent = null;
        e3.g_2 component = CoreUtils.getCrashlyticsComponent(app);
        assertSame(app, component.a);
        // A different context still gets the cached component, so the first context stays in use.
        assertSame(component, CoreUtils.getCrashlyticsComponent(app.createConfigurationContext(
                app.getResources().getConfiguration())));
    }

    @Test
    public void styleAttributeArraysResolveToAttributes() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Only public int[] fields are checked, and each id in them must be of resource type attr.
        for (Field field : CoreUtils.class.getFields()) {
            if (field.getType() != int[].class) {
                continue;
            }
            for (int id : (int[]) field.get(null)) {
                assertEquals(field.getName(), "attr", res.getResourceTypeName(id));
            }
        }
        // These spot checks tie positions to attribute names, so reordering an array breaks them.
        assertEquals("badgeGravity", res.getResourceEntryName(CoreUtils.badgeAttrs[1]));
        assertEquals("backgroundTint", res.getResourceEntryName(CoreUtils.bottomSheetAttrs[3]));
        assertEquals("fontVariationSettings", res.getResourceEntryName(CoreUtils.textAppearanceAttrs[13]));
        assertEquals("layout_scrollEffect", res.getResourceEntryName(CoreUtils.scrollingViewBehaviorAttrs[0]));
    }
}
