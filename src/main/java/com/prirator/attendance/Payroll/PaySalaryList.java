/*
 * Declares PaySalaryList, an empty public class with no members.
 */
package com.prirator.attendance.Payroll;

public class PaySalaryList {
}
