package talsato.dualphotoframes.model;

/**
 * A theme entry: the drawable shown in the list and the drawable laid over the photos.
 */
public class Pa_FrameModel {

	private int thumbId;
	private int frmId;

	public Pa_FrameModel(int thumb, int frame) {
		thumbId = thumb;
		frmId = frame;
	}

	public int getThumbId() {
		return thumbId;
	}

	public int getFrmId() {
		return frmId;
	}
}
