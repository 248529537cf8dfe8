package com.dratania.ofa.db;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.annotation.Table;

/** An entity with the default table name and id column. */
@Table
public class Address {
	private long id;
	@Column(unique = true)
	private String city;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
