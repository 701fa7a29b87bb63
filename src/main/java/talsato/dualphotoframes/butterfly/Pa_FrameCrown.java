/*
 * Pairs a frame path with a flag telling whether that frame is available.
 */
package talsato.dualphotoframes.butterfly;

public class Pa_FrameCrown {

	public String FramePath;
	public Boolean IsAvailable;
	
	public Pa_FrameCrown(String framePath, Boolean isAvailable) {
		FramePath = framePath;
		IsAvailable = isAvailable;
	}
}
