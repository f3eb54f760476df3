/*
 * Serializable transfer bean describing a download job request and its progress, naming the target
 * application by name only. Each accessor stores or returns a field as is.
 */
package com.jaldefen.ccs.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

import java.util.Date;

/**
 * A request for an SAP download job: type 11 asks for a full download, any other a delta one from
 * deltaTime; application_name is the SAP system.
 */
public class ReportBean extends AbstractBean {

	private static final long serialVersionUID = -6465088149250379198L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

	private Long id;
	/**
	 * type is a boxed Long and may be null. Compare it with equals, as in
	 * Long.valueOf(11L).equals(getType()), which gives false for null rather than throwing.
	 */
	private Long type;
	private String userid;
	private String application_name;
	private Date deltaTime;
	private String description;
	/**
	 * progress and total are independent boxed Longs. A percentage such as progress 25 of total
	 * 100 giving 25 needs both to be non-null and total to be non-zero, which nothing here
	 * ensures.
	 */
	private Long progress;
	private Long total;

	public ReportBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getApplication_name() {
		return application_name;
	}

	public void setApplication_name(String application_name) {
		this.application_name = application_name;
	}

	public Date getDeltaTime() {
		return deltaTime;
	}

	public void setDeltaTime(Date deltaTime) {
		this.deltaTime = deltaTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getProgress() {
		return progress;
	}

	public void setProgress(Long progress) {
		this.progress = progress;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long total) {
		this.total = total;
	}
}
