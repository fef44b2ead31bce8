/*
 * Keeps every app setting in one in-memory object and mirrors it to record 1 of the RMS store
 * named by STORE_NAME. getInstance builds the object once and fills it from that record if the
 * store has one. Setters change only memory until save serialises all fields and replaces or adds
 * the record. read and write are the two halves of one fixed binary layout.
 */
package impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stored settings: one record of an RMS record store, loaded by the first getInstance and
 * written back by save.
 */
public final class SettingsStore {

	private static final String STORE_NAME = "settings";
	private static SettingsStore instance = null;

	private boolean disclaimerAccepted = false;
	/** -1 until the supported resolutions are known */
	private int resolutionMask = -1;
	private String rotationSetting = "not_set";
	private String reverseWords = "not_set";
	private String reverseText = "not_set";
	private String appId = "";
	private int imageIndex = 0;
	private int quality = 0;
	private int resolutionIndex = 0;
	/** "" stands for the phone's default resolution */
	private String resolution = "";
	private int uploadTargets = 0;
	private String userName = "not_set";
	private String language = "not_set";
	private int captureMode = 2;
	private int displayMode = 2;
	private String password = "";
	private int deviceIndex = -1;
	private int sessionState = 0;

	public static SettingsStore getInstance() throws IOException, RecordStoreException {
		if (instance == null) {
			SettingsStore s = new SettingsStore();
			// Passing true creates the store when it is absent, so a fresh install reaches the
			// defaults branch instead of failing.
			RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
			try {
				// The defaults stand until the first save creates the record.
				if (rs.getNumRecords() > 0) {
					// Record 1 is the one that save adds to an empty store, because RMS numbers
					// records from 1.
					s.read(new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))));
				}
			} finally {
				rs.closeRecordStore();
			}
			// This is assigned only after read returns. If the record is shorter than read
			// expects, the EOFException reaches the caller, finally still closes the store, and
			// the next call tries again.
			instance = s;
		}
		return instance;
	}

	public void save() throws IOException, RecordStoreException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		write(new DataOutputStream(bytes));
		byte[] data = bytes.toByteArray();
		RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
		try {
			// Checking the count keeps a single record: the first save adds it and later saves
			// overwrite it whole.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
		} finally {
			rs.closeRecordStore();
		}
	}

	/**
	 * Fields come in exactly the order and types that write emits. A new field must be appended at
	 * the same place in both methods, and a record saved before that change then ends early, so
	 * read throws EOFException.
	 */
	private void read(DataInputStream in) throws IOException {
		disclaimerAccepted = in.readBoolean();
		resolutionMask = in.readInt();
		rotationSetting = in.readUTF();
		reverseWords = in.readUTF();
		reverseText = in.readUTF();
		appId = in.readUTF();
		imageIndex = in.readInt();
		quality = in.readInt();
		resolutionIndex = in.readInt();
		resolution = in.readUTF();
		uploadTargets = in.readInt();
		userName = in.readUTF();
		language = in.readUTF();
		captureMode = in.readInt();
		displayMode = in.readInt();
		password = in.readUTF();
		deviceIndex = in.readInt();
		sessionState = in.readInt();
	}

	/**
	 * writeUTF needs a non-null string whose modified UTF-8 form is at most 65535 bytes. Every
	 * string field must meet that when save runs, or save throws before it opens the store.
	 */
	private void write(DataOutputStream out) throws IOException {
		out.writeBoolean(disclaimerAccepted);
		out.writeInt(resolutionMask);
		out.writeUTF(rotationSetting);
		out.writeUTF(reverseWords);
		out.writeUTF(reverseText);
		out.writeUTF(appId);
		out.writeInt(imageIndex);
		out.writeInt(quality);
		out.writeInt(resolutionIndex);
		out.writeUTF(resolution);
		out.writeInt(uploadTargets);
		out.writeUTF(userName);
		out.writeUTF(language);
		out.writeInt(captureMode);
		out.writeInt(displayMode);
		out.writeUTF(password);
		out.writeInt(deviceIndex);
		out.writeInt(sessionState);
		out.flush();
	}

	public boolean isDisclaimerAccepted() {
		return disclaimerAccepted;
	}

	public void setDisclaimerAccepted(boolean accepted) {
		disclaimerAccepted = accepted;
	}

	public int getResolutionMask() {
		return resolutionMask;
	}

	public void setResolutionMask(int mask) {
		resolutionMask = mask;
	}

	public String getRotationSetting() {
		return rotationSetting;
	}

	public void setRotationSetting(String value) {
		rotationSetting = value;
	}

	public String getReverseWords() {
		return reverseWords;
	}

	public String getReverseText() {
		return reverseText;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String id) {
		appId = id;
	}

	public int getImageIndex() {
		return imageIndex;
	}

	public void setImageIndex(int index) {
		imageIndex = index;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int value) {
		quality = value;
	}

	public int getResolutionIndex() {
		return resolutionIndex;
	}

	public void setResolutionIndex(int index) {
		resolutionIndex = index;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String value) {
		resolution = value;
	}

	/**
	 * The mask is returned as stored, and Image3DScreen keeps only its low two bits before
	 * choosing targets.
	 */
	public int getUploadTargets() {
		return uploadTargets;
	}

	public void setUploadTargets(int mask) {
		uploadTargets = mask;
	}

	public void setUserName(String name) {
		userName = name;
	}

	public void setLanguage(String value) {
		language = value;
	}

	public void setCaptureMode(int mode) {
		captureMode = mode;
	}

	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	public void setPassword(String value) {
		password = value;
	}

	public void setDeviceIndex(int index) {
		deviceIndex = index;
	}

	public void setSessionState(int state) {
		sessionState = state;
	}
}
