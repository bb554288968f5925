/*
 * Extracts the service UUIDs from a raw BLE advertisement by walking its length-type-data
 * structures. It reads 16- and 32-bit UUIDs in little-endian order and widens them onto the
 * Bluetooth base UUID, and reads 128-bit UUIDs as full little-endian values.
 */
package com.dortezo.xinyu.util.bletooth;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The service UUIDs advertised in a BLE scan record (AD types 0x02-0x07).
 */
public class SpecScanRecord {
    /**
     * Bluetooth base UUID; short UUIDs are placed in bits 32-63 of its high half.
     */
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");
    private final List<ParcelUuid> serviceUuids;

    private SpecScanRecord(List<ParcelUuid> serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /**
     * The UUID list, or null when the record advertises none.
     */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public static SpecScanRecord parseFromBytes(byte[] scanRecord) {
        List<ParcelUuid> uuids = new ArrayList<>();
        int pos = 0;
        while (scanRecord != null && pos < scanRecord.length) {
            // The length byte counts the type byte plus the data. A zero length, or a length that
            // runs past the array, ends parsing and keeps the UUIDs found so far.
            int length = scanRecord[pos++] & 0xFF;
            if (length == 0 || pos + length > scanRecord.length) break;
            int type = scanRecord[pos] & 0xFF;
            // 0x02/0x03 hold 16-bit, 0x04/0x05 32-bit and 0x06/0x07 128-bit UUIDs; any other type
            // gets size 0 and is skipped.
            int size = type == 0x02 || type == 0x03 ? 2 : type == 0x04 || type == 0x05 ? 4 : type == 0x06 || type == 0x07 ? 16 : 0;
            // The bound i + size <= pos + length drops a trailing partial UUID rather than reading
            // into the next structure.
            for (int i = pos + 1; size > 0 && i + size <= pos + length; i += size) {
                uuids.add(toUuid(scanRecord, i, size));
            }
            pos += length;
        }
        return new SpecScanRecord(uuids.isEmpty() ? null : uuids);
    }

    private static ParcelUuid toUuid(byte[] data, int offset, int size) {
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
        if (size == 16) {
            long lsb = buffer.getLong();
            // Little-endian order puts the low 8 bytes first, so the first long read is the least
            // significant half.
            return new ParcelUuid(new UUID(buffer.getLong(), lsb));
        }
        long value = size == 2 ? buffer.getShort() & 0xFFFFL : buffer.getInt() & 0xFFFFFFFFL;
        // Example: bytes 0D 18 give 0x180D; adding 0x180D << 32 to the base's high half yields
        // 0000180d-0000-1000-8000-00805f9b34fb.
        return new ParcelUuid(new UUID(BASE_UUID.getMostSignificantBits() + (value << 32), BASE_UUID.getLeastSignificantBits()));
    }
}
