/*
 * Entity for the mapping tests: a named table, an @Id key, a renamed unique non-null column, plain
 * int, Date and boolean columns, one field kept out of the table by @Ignore, and an Address held
 * by @OneToOne and stored as its key column.
 */
package com.dratania.ofa.db;

import java.util.Date;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.annotation.Id;
import com.dratania.ofa.db.annotation.Ignore;
import com.dratania.ofa.db.annotation.OneToOne;
import com.dratania.ofa.db.annotation.Table;

/** An entity with a named table, each kind of column and a one-to-one relation. */
@Table(name = "t_person")
public class Person {
	/**
	 * Being an int, id starts at 0, which BindArgsFactory treats as not yet set and leaves out of
	 * the values.
	 */
	@Id
	private int id;
	@Column(name = "person_name", unique = true, nullable = false)
	private String name;
	private int age;
	private Date birthday;
	private boolean vip;
	/**
	 * The expected create, insert and update SQL contain no note column.
	 */
	@Ignore
	private String note;
	@OneToOne
	private Address address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
}
