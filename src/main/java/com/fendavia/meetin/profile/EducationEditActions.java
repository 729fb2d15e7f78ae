/*
 * Actions ProfileEducationEditWindow handles for its edit view: date range, school, major, degree
 * and delete.
 */
package com.fendavia.meetin.profile;

public interface EducationEditActions {
	void onDateSelected(int startTime, int endTime);
	void onSchoolClick(String value);
	void onMajorClick(String value);
	void onDegreeClick(String value);
	void onDeleteClick();
}
