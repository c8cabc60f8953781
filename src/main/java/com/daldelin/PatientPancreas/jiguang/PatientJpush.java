/*
 * Declares an empty public class with no members or behavior.
 */
package com.daldelin.PatientPancreas.jiguang;

public class PatientJpush{

}
