package batch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The settings kept on the phone in one RecordStore: the separator mode of save-as and the
 * files open at the last 退出, one path a line.
 */
public class Database {
	public static int separator = 0;
	public static String lastsession = "";

	private static final String STORE = "batch";

	public static void load() {
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			if (rs.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				separator = in.readInt();
				lastsession = in.readUTF();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(separator);
			out.writeUTF(lastsession);
			byte[] b = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, b, 0, b.length);
			} else {
				rs.addRecord(b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
