/*
 * Keeps one text value per key, in a RecordStore named by the key, as its first record.
 */
package pribevel;

import javax.microedition.rms.RecordStore;

final class ScoreStore {

    /** The text saved under key, or "" when there is none. */
    static synchronized String load(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            try {
                byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
                return data == null ? "" : new String(data);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("ScoreStore load error " + e);
            return "";
        }
    }

    /** Replaces the text saved under key. */
    static synchronized void save(String key, String value) {
        byte[] data = value.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            try {
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("ScoreStore save error " + e);
        }
    }
}
