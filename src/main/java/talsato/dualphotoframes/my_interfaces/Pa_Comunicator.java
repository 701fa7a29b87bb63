package talsato.dualphotoframes.my_interfaces;

/**
 * Implemented by the activity that hosts Pa_All_Images; told when a picture in the grid is tapped.
 */
public interface Pa_Comunicator {

	void refresh_grid();
}
