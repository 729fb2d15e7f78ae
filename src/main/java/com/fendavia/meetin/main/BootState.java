/*
 * Names the startup, login and logout stages that lifecycle state checks compare against.
 */
package com.fendavia.meetin.main;

public enum BootState
{
	NOT_RUNNING, BOOTING, BOOT_FAILED, LOGIN, LOGIN_FAILED, FINISH, LOGOUT
}
