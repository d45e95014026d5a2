/*
 * Declares four enum constants naming ad list kinds, in declaration order.
 */
package com.fenreren;

public enum AdType {
	ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST;
}
