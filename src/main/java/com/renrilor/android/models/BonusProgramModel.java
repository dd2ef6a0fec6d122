/*
 * Data holder for a bonus program membership: number, points, program name and status.
 */
package com.renrilor.android.models;

public class BonusProgramModel {
    public String number;
    public int points;
    public String programName;
    public String status;
}
