/*
 * A process-wide patrol switch that starts on.
 */
package com.syrovan.home;

public class HomeSettings {
	
	public static boolean patrolEnabled = true;
}
