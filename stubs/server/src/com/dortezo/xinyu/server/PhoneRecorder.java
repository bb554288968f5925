// Stand-in for the phone's video recorder (android.media.MediaRecorder), written for this project: Robolectric's ShadowMediaRecorder that leaves a placeholder file.
package com.dortezo.xinyu.server;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The phone's recorder, registered as MediaRecorder's shadow in robolectric.properties: it is configured, prepared,
 * hands out its input surface, starts and stops as Robolectric's shadow does, and a recording that is stopped leaves a
 * plain placeholder video at the output path: an MP4 file type box (isom, mp42) without frames.
 */
@Implements(MediaRecorder.class)
public class PhoneRecorder extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        if (!recording || getOutputPath() == null) return;
        byte[] ascii = "ftypisom\0\0\2\0isommp42".getBytes(StandardCharsets.US_ASCII);
        File out = new File(getOutputPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            f.write(ByteBuffer.allocate(4 + ascii.length).putInt(4 + ascii.length).put(ascii).array());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
