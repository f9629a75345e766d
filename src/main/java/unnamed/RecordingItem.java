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
	 * The id, start time, file name, new flag and file size are taken from the arguments; quality
	 * gets a fixed default.
	 */
	public RecordingItem(int recordId, Date startTime, int duration, String fileName,
			boolean newItem, long fileSize) {
		this.recordId = recordId;
		this.quality = 0;
		this.startTime = startTime;
		this.fileName = fileName;
		this.isNew = newItem;
		this.fileSize = fileSize;
	}
}
