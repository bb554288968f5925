package com.dortezo.xinyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test host, registered for every test in robolectric.properties. Robolectric hands an ordered broadcast's result to
 * the receiver when the broadcast is sent, and finishes whatever result the receiver holds once it has run. When two
 * ordered broadcasts reach one receiver before the first is delivered (the home's fragments each send BROCAST_STUDY
 * when their study answer arrives), both deliveries finish the second one, and the second finish throws. Here each
 * delivery of an ordered broadcast gets its own result, as on a device.
 */
@Implements(BroadcastReceiver.class)
public class BroadcastDelivery extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver real;
    /** Results of ordered broadcasts sent to the receiver and not yet delivered, oldest first. */
    private final Deque<BroadcastReceiver.PendingResult> sent = new ArrayDeque<>();
    /** The result just set belongs to a delivery made at once (an unordered or sticky broadcast). */
    private boolean atOnce;

    @Implementation
    protected void setPendingResult(BroadcastReceiver.PendingResult result) {
        reflector(Receiver.class, real).setPendingResult(result);
        boolean ordered = result != null && real.isOrderedBroadcast();
        if (ordered) sent.add(result);
        atOnce = result != null && !ordered;
    }

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        if (!atOnce && !sent.isEmpty()) reflector(Receiver.class, real).setPendingResult(sent.poll());
        atOnce = false;
        super.onReceive(context, intent, abort);
    }

    @ForType(BroadcastReceiver.class)
    interface Receiver {
        @Direct
        void setPendingResult(BroadcastReceiver.PendingResult result);
    }
}
