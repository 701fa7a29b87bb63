/*
 * Two constants naming male and female.
 */
package talsato.dualphotoframes.butterfly;

public enum Pa_Gender {
	MALE, FEMALE
}
