/*
 * Stores app-level flags as an ActiveAndroid model: the @Table and @Column annotations map each
 * field to a column of the Preference table, so saving and loading go through the Model base
 * class.
 */
package com.melnoza.apps.muslimstrips.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Preference")
public class Preference extends Model {

	@Column(name = "idPref")
    private int idPref;
	
	@Column(name = "AppRated")
	private boolean appRated;
	
	@Column(name = "InviteTime")
	private long inviteTime;
	
	@Column(name = "LoginPopup")
	private boolean loginPopup;
	
	/**
	 * ActiveAndroid creates instances through this no-argument constructor when it reads rows
	 * back.
	 */
	public Preference(){}
	
	/**
	 * Sets inviteTime to 0 explicitly, while appRated and loginPopup keep the false default.
	 */
	public Preference(int idPref){
		this.idPref = idPref;
		inviteTime = 0;
	}

	public int getIdPref() {
		return idPref;
	}

	public void setIdPref(int idPref) {
		this.idPref = idPref;
	}

	public boolean isAppRated() {
		return appRated;
	}

	public void setAppRated(boolean appRated) {
		this.appRated = appRated;
	}

	public long getInviteTime() {
		return inviteTime;
	}

	public void setInviteTime(long inviteTime) {
		this.inviteTime = inviteTime;
	}

	public boolean isLoginPopup() {
		return loginPopup;
	}

	public void setLoginPopup(boolean loginPopup) {
		this.loginPopup = loginPopup;
	}

	
    
}
