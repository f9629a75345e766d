package unnamed;

import java.util.Date;

/** Đối tượng mô tả 1 bản ghi âm */
public final class RecordingItem {
	
	// các thuộc tính của file
	public int quality;
	public Date startTime;
	public long fileSize = 0L;
	public String fileName;
	boolean isNew = true;
	int recordId;
	
	/**
	 * Only the id, start time and file name are taken from the arguments; quality, isNew and
	 * fileSize get fixed defaults.
	 */
	public RecordingItem(int recordId, Date startTime, int duration, String fileName,
			boolean newItem, long fileSize) {
		this.recordId = recordId;
		this.quality = 0;
		this.startTime = startTime;
		this.fileName = fileName;
		this.isNew = true;
		this.fileSize = 0L;
	}
}
