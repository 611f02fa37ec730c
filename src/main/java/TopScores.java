import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The stored top scores, kept as one record of the record store "TopScores". There are six
 * slots: the Top Score screen shows five, and the sixth takes a new score before sorting. With
 * nothing stored, every name is empty and every score 0.
 */
public final class TopScores {
    static String[] names = {"", "", "", "", "", ""};
    static int[] scores = new int[6];

    static void load(String[] names, int[] scores) {
        try {
            RecordStore store = RecordStore.openRecordStore("TopScores", true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("top scores not loaded " + e);
        }
    }

    /** Highest score first; each name moves with its score. */
    static void sort(String[] names, int[] scores) {
        for (int i = 1; i < scores.length; i++) {
            for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
                int score = scores[j];
                scores[j] = scores[j - 1];
                scores[j - 1] = score;
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
            }
        }
    }

    static void save(String[] names, int[] scores) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("TopScores", true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("top scores not saved " + e);
        }
    }
}
