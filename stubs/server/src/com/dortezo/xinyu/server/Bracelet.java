// Stand-in for the smart bracelet (a Bluetooth LE device), written for this project: one bracelet on Robolectric's Bluetooth shadows.
package com.dortezo.xinyu.server;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.dortezo.xinyu.util.bletooth.BleConstant;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The bracelet named by the setting "xinyu.bracelet" ("address,authCode", e.g. "AA:BB:CC:DD:EE:FF,1234"), in reach
 * of the phone's default Bluetooth adapter while the setting names it. Each LE scan sees it advertising the service of
 * BleConstant.SERVICESUUID; a GATT connection to its address connects and offers the bracelet's services (commands,
 * battery, update). Each command written is answered on the notify characteristic as the bracelet does: the auth
 * command binds it to the user sent (type 2 unbinds) if the auth code is its own (49 01 00 00), else 49 01 01 01, or
 * 49 01 02 02 while bound to another; the version command gets its firmware version, the step command its steps (none);
 * any other command an acknowledgement (command 0xBn answered 0x4n, 0x8n and 0xCn 0x2n, others alike), the alarm
 * kept. Enabling battery notifications reports its charge. Its update characteristic takes an OTA: erase (16 00), a
 * section's start (14 13, address, size and byte sum, little-endian), the section's bytes (written without response),
 * upgrade (15 04, length and byte sum); when the sums and length match what was flashed, it runs the image's firmware,
 * whose version the image carries in its bytes 4-7 (after its model tag, e.g. "WANDV1.4..."), and reports that version.
 */
public final class Bracelet {
    private static Bracelet bracelet;
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "bracelet");
        t.setDaemon(true);
        return t;
    });
    private final Set<BluetoothAdapter.LeScanCallback> answered = new HashSet<>();
    private String address = "", authCode = "", boundTo = "", alarm = "";
    private BluetoothDevice device;
    private String firmware = "V1.3";
    private byte[] flash = new byte[0];
    private int section, at, end, sectionSum;
    private boolean flashed;
    private final int battery = 90;

    private Bracelet() {
    }

    /** Puts the bracelet in reach of the phone (once per run); it answers while the setting names it. */
    public static synchronized Bracelet install() {
        if (bracelet == null) {
            bracelet = new Bracelet();
            bracelet.radio.scheduleWithFixedDelay(bracelet::listen, 0, 50, TimeUnit.MILLISECONDS);
        }
        return bracelet;
    }

    /** The alarm last set, "HH:mm", or "" before any. */
    public synchronized String alarm() {
        return alarm;
    }

    /** Every 50 ms: answers the LE scans running on the default adapter and offers itself to connections to its address. */
    private void listen() {
        try {
            String[] s = System.getProperty("xinyu.bracelet", "").split(",");
            if (s.length != 2) return;
            synchronized (this) {
                if (!s[0].equals(address)) boundTo = "";
                address = s[0].trim();
                authCode = s[1].trim();
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice d = adapter.getRemoteDevice(address);
            if (d != device) {
                device = d;
                ((ShadowBluetoothDevice) Shadow.extract(d)).setGattConnectionInterceptor(this::connected);
            }
            Set<BluetoothAdapter.LeScanCallback> scans = new HashSet<>(((ShadowBluetoothAdapter) Shadow.extract(adapter)).getLeScanCallbacks());
            answered.retainAll(scans);
            for (BluetoothAdapter.LeScanCallback scan : scans) {
                if (answered.add(scan)) scan.onLeScan(d, -60, advertisement());
            }
        } catch (RuntimeException e) {
            // the phone's Bluetooth is being reset between tests; try again on the next round
        }
    }

    /** Flags and the complete list of 128-bit service UUIDs (the command service). */
    private static byte[] advertisement() {
        UUID id = UUID.fromString(BleConstant.SERVICESUUID);
        ByteBuffer b = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{2, 0x01, 0x06, 17, 0x07}).putLong(id.getLeastSignificantBits()).putLong(id.getMostSignificantBits());
        return b.array();
    }

    /** The app opened a GATT client to the bracelet: it offers its services and connects shortly after. */
    private void connected(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Link link = new Link(gatt, shadow.getGattCallback());
        for (BluetoothGattService service : new BluetoothGattService[]{link.command, link.power, link.update}) shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(link.notify);
        shadow.allowCharacteristicNotification(link.level);
        shadow.setGattCallback(link);
        final String at = address;
        radio.schedule(() -> shadow.notifyConnection(at), 50, TimeUnit.MILLISECONDS);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties, 0);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleConstant.CLIENT_CHARACTERISTIC_CONFIG), 0));
        service.addCharacteristic(c);
        return c;
    }

    /** The answer to a command frame (command, count, data..., checksum), or null for none. */
    private synchronized byte[] answer(byte[] frame) {
        int cmd = frame[0] & 0xff;
        if (cmd == 0xb9) {
            String code = new String(frame, 2, 4, StandardCharsets.ISO_8859_1);
            String user = new String(frame, 7, Math.max(0, Math.min(12, frame.length - 8)), StandardCharsets.UTF_8).replace("\0", "");
            if (!code.equals(authCode)) return new byte[]{0x49, 0x01, 0x01, 0x01};
            if (frame[6] == 2) boundTo = "";
            else if (!boundTo.isEmpty() && !boundTo.equals(user)) return new byte[]{0x49, 0x01, 0x02, 0x02};
            else boundTo = user;
            return new byte[]{0x49, 0x01, 0x00, 0x00};
        }
        if (cmd == 0xfb) {
            byte[] v = new byte[14];
            v[0] = (byte) 0xfb;
            v[1] = 12;
            System.arraycopy(firmware.getBytes(StandardCharsets.US_ASCII), 0, v, 10, 4);
            return v;
        }
        if (cmd == 0x83) alarm = String.format("%02d:%02d", frame[3], frame[4]);
        if (cmd == 0xc6) return new byte[]{0x26, 0x03, 0x00, 0x00, 0x00};
        int high = cmd >> 4;
        return new byte[]{(byte) ((high == 0xb ? 0x4 : high == 0x8 || high == 0xc ? 0x2 : high) << 4 | cmd & 0x0f), 0x00, 0x00};
    }

    /** Takes one OTA write of the update characteristic (see the class comment). */
    private synchronized void flash(byte[] frame, int writeType) {
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            int n = Math.max(0, Math.min(frame.length, end - at));
            System.arraycopy(frame, 0, flash, at, n);
            at += n;
            if (n > 0 && at == end && sum(section, end) != sectionSum) flashed = false;
            return;
        }
        ByteBuffer b = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        if (frame[0] == 0x16) {
            flash = new byte[0];
            section = at = end = 0;
            flashed = true;
        } else if (frame[0] == 0x14) {
            section = at = b.getInt(2);
            end = at + (b.getShort(6) & 0xffff);
            sectionSum = b.getShort(8) & 0xffff;
            if (flash.length < end) flash = Arrays.copyOf(flash, end);
        } else if (frame[0] == 0x15 && flashed && flash.length >= 8 && b.getInt(2) == flash.length && sum(0, flash.length) == (b.getShort(6) & 0xffff)) {
            firmware = new String(flash, 4, 4, StandardCharsets.US_ASCII);
        }
    }

    /** The low 16 bits of the sum of the flashed bytes from..to. */
    private int sum(int from, int to) {
        int s = 0;
        for (int k = from; k < to; k++) s += flash[k] & 0xff;
        return s & 0xffff;
    }

    /** The radio link between the app's GATT client and the bracelet: passes every event on to the app's callback. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattService command = new BluetoothGattService(UUID.fromString(BleConstant.SERVICESUUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattService power = new BluetoothGattService(UUID.fromString(BleConstant.BATTERY_SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattService update = new BluetoothGattService(BleConstant.UPDATE_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic write = characteristic(command, BleConstant.WRITEUUID, BluetoothGattCharacteristic.PROPERTY_WRITE);
        final BluetoothGattCharacteristic notify = characteristic(command, BleConstant.NOTIFYUUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        final BluetoothGattCharacteristic level = characteristic(power, BleConstant.BATTERY_LEVEL_UUID, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        final BluetoothGattCharacteristic ota = characteristic(update, BleConstant.UPDATE_CHARACTERISTIC_UUID.toString(), BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        /** The bracelet notifies the value on the characteristic, a moment later, while connected. */
        private void send(final BluetoothGattCharacteristic c, final byte[] value) {
            if (value == null) return;
            radio.schedule(() -> {
                if (!((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected()) return;
                c.setValue(value);
                app.onCharacteristicChanged(gatt, c);
            }, 20, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue().clone();
            if (c == ota) flash(frame, c.getWriteType());
            app.onCharacteristicWrite(g, c, status);
            if (c == write) send(notify, answer(frame));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
            if (d.getCharacteristic() == level && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) send(level, new byte[]{(byte) battery});
        }
    }
}
