package device;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for an NFC e-money card (ISO 14443-4, read through android.nfc.tech.IsoDep).
 * {@link #tap} sets up a card for the run: its tag id and the answers it gives, in order, to the
 * commands the app sends. The card answers only while connected; a card with no answer left has
 * been taken off the phone (TagLostException). Commands sent are kept in {@link #commands}.
 * Use with @Config(shadows = ShadowCardIsoDep.class).
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {

    private static final Map<String, Deque<byte[]>> cards = new HashMap<>();
    public static final List<byte[]> commands = new ArrayList<>();

    @RealObject private IsoDep realIsoDep;
    private Deque<byte[]> answers;

    /** A tag with IsoDep whose card gives these answers; {@code isoDep=false}: a tag without it. */
    public static Tag tap(byte[] id, boolean isoDep, byte[]... answers) {
        cards.put(Arrays.toString(id), new ArrayDeque<>(Arrays.asList(answers)));
        int[] tech = isoDep ? new int[]{3} : new int[]{1}; // TagTechnology.ISO_DEP : NFC_A
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id),
                ClassParameter.from(int[].class, tech),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void __constructor__(Tag tag) {
        Shadow.invokeConstructor(IsoDep.class, realIsoDep, ClassParameter.from(Tag.class, tag));
        answers = cards.get(Arrays.toString(tag.getId()));
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] command) throws IOException {
        if (!realIsoDep.isConnected()) throw new IllegalStateException("Call connect() first!");
        commands.add(command);
        if (answers == null || answers.isEmpty()) throw new TagLostException("Tag was lost.");
        return answers.poll();
    }

    @Resetter
    public static void reset() {
        cards.clear();
        commands.clear();
    }
}
