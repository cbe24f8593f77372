/*
 * How a payment ended, as IOnPayListener is told.
 */
package com.brivezo.payer;

public enum PayState {
	Success, Failure, Cancel, Reset
}
