/*
 * Exercises the annotation-driven mapping against an in-memory SQLite database: Mapping reads an
 * entity class into a TableInfo, SqlFactory turns a TableInfo into SQL text, BindArgsFactory turns
 * an entity into ContentValues, and the result handlers turn a Cursor back into beans, maps,
 * arrays, lists or single values. Each test starts from tables created in createTables, address
 * first and person second. Rows are written through SQLiteDatabase.insert or through save, which
 * binds values in the order the insert statement lists its columns. The tests then check the SQL
 * text, the bound values, each handler's output, empty results and the refusals.
 */
package com.dratania.ofa.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratania.ofa.db.engine.BindArgsFactory;
import com.dratania.ofa.db.engine.SqlFactory;
import com.dratania.ofa.db.engine.handlers.ArrayHandler;
import com.dratania.ofa.db.engine.handlers.ArrayListHandler;
import com.dratania.ofa.db.engine.handlers.BeanHandler;
import com.dratania.ofa.db.engine.handlers.BeanListHandler;
import com.dratania.ofa.db.engine.handlers.ColumnListHandler;
import com.dratania.ofa.db.engine.handlers.MapHandler;
import com.dratania.ofa.db.engine.handlers.MapListHandler;
import com.dratania.ofa.db.engine.handlers.ScalarHandler;
import com.dratania.ofa.db.exception.DranezaDbException;
import com.dratania.ofa.db.exception.MappingException;
import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

@RunWith(RobolectricTestRunner.class)
public class DbMappingTest {
	private SQLiteDatabase sqlite;
	private DranezaDb db;
	private TableInfo people;
	private TableInfo places;

	@Before
	public void createTables() {
		// A null path gives a new in-memory database, so no rows carry over between tests and the
		// first row saved in a table gets id 1.
		sqlite = SQLiteDatabase.create(null);
		db = new DranezaDb(sqlite);
		people = Mapping.getTableInfo(Person.class);
		places = Mapping.getTableInfo(Address.class);
		sqlite.execSQL(SqlFactory.produceCreateTableSql(places));
		sqlite.execSQL(SqlFactory.produceCreateTableSql(people));
	}

	/** Saves a person the way the insert SQL lists its columns: id, common columns, one-to-one keys. */
	private void save(Person p) {
		// ContentValues is looked up by key, so a missing key yields null; for a person whose id
		// is still 0 the id key is absent, null is bound and SQLite assigns the next integer key.
		ContentValues values = BindArgsFactory.produceContentValues(people, p);
		List<Object> args = new ArrayList<Object>();
		args.add(values.get(people.getIdInfo().getColumnName()));
		for (CommonColumnInfo column : people.getCommonColumnInfos()) {
			args.add(values.get(column.getColumnName()));
		}
		for (OneToOneInfo column : people.getOneToOneInfos()) {
			args.add(values.get(column.getColumnName()));
		}
		sqlite.execSQL(SqlFactory.produceInsertSql(people), args.toArray());
	}

	private Person person(String name, int age, Address address) {
		Person p = new Person();
		p.setName(name);
		p.setAge(age);
		p.setAddress(address);
		return p;
	}

	private Cursor query(String sql, String... args) {
		return db.rawQuery(sql, args);
	}

	@Test
	public void entitySavedAndReadBackWithItsRelation() {
		Address ningbo = new Address();
		ningbo.setCity("宁波");
		// insert returns the new row id, which is written back so the person's address_id points
		// at the stored row.
		ningbo.setId(sqlite.insert(places.getTableName(), null, BindArgsFactory.produceContentValues(places, ningbo)));
		Person p = person("张三", 42, ningbo);
		p.setBirthday(new Date(315504000000L));
		p.setVip(true);
		save(p);

		// The string "1" fills the statement's parameter; the one person saved into the fresh
		// table has id 1.
		Person back = new BeanHandler<Person>(Person.class, db).handle(
				query(SqlFactory.produceSelectAllCloumnSql(people), "1"));
		assertEquals(1, back.getId());
		assertEquals("张三", back.getName());
		assertEquals(42, back.getAge());
		assertEquals(new Date(315504000000L), back.getBirthday());
		assertTrue(back.isVip());
		// The address returns with its city as well as its id, so BeanHandler reads the related
		// row through the db it was given rather than setting only the key.
		assertEquals(ningbo.getId(), back.getAddress().getId());
		assertEquals("宁波", back.getAddress().getCity());
	}

	@Test
	public void sqlTextForEachKindOfColumn() {
		// The expected text fixes the mapping rules: a @Table name or the default _address, the
		// field name unless @Column renames it, id as integer primary key, the @Ignore field left
		// out and the one-to-one field stored as address_id.
		assertEquals("create table if not exists t_person(id integer primary key ,person_name unique not null,"
				+ "age,birthday,vip,address_id)", SqlFactory.produceCreateTableSql(people));
		assertEquals("create table if not exists _address(id integer primary key ,city unique)",
				SqlFactory.produceCreateTableSql(places));
		assertEquals("insert into t_person(id,person_name,age,birthday,vip,address_id) values (?,?,?,?,?,?)",
				SqlFactory.produceInsertSql(people));
		// Update sets only the common columns and binds id last for the where clause; address_id
		// is not among them.
		assertEquals("update t_person set person_name=?,age=?,birthday=?,vip=? where id=?",
				SqlFactory.produceUpdateSql(people));
		assertEquals("delete from t_person where id=?", SqlFactory.produceDeleteSql(people));
		assertEquals("select max(id) from t_person", SqlFactory.produceQueryMaxSequeceSql(people));
	}

	@Test
	public void contentValuesLeaveOutAnEmptyIdAndStoreDatesAsMillis() {
		Person p = person("李四", 30, null);
		p.setBirthday(new Date(1000L));
		ContentValues values = BindArgsFactory.produceContentValues(people, p);
		// An int id of 0 counts as not set and is left out; once set to 7 it is included, as the
		// string "7".
		assertFalse(values.containsKey("id"));
		assertEquals("1000", values.getAsString("birthday"));
		p.setId(7);
		p.setBirthday(null);
		values = BindArgsFactory.produceContentValues(people, p);
		assertEquals("7", values.getAsString("id"));
		// A null date becomes an empty string, not a missing key, while a set date is stored as
		// its milliseconds, 1000 giving "1000".
		assertEquals("", values.getAsString("birthday"));
	}

	@Test
	public void handlersTurnRowsIntoListsMapsArraysAndScalars() {
		save(person("张三", 42, null));
		save(person("李四", 30, null));
		// Only three columns are selected, so the bean handler must leave address and birthday
		// null instead of failing on columns it cannot find.
		String all = "select id, person_name, age from t_person order by id";

		List<Person> list = new BeanListHandler<Person>(Person.class, db).handle(query(all));
		assertEquals("李四", list.get(1).getName());
		assertNull(list.get(1).getAddress());
		assertNull(list.get(1).getBirthday());
		// MapHandler and ArrayHandler read only the first row, which the order by id makes the
		// first person saved.
		Map<String, String> map = new MapHandler().handle(query(all));
		assertEquals("张三", map.get("person_name"));
		// Map and array handlers return every value as a String, age 30 coming back as "30".
		assertEquals("30", new MapListHandler().handle(query(all)).get(1).get("age"));
		assertArrayEquals(new String[] { "1", "张三", "42" }, new ArrayHandler().handle(query(all)));
		assertEquals(2, new ArrayListHandler().handle(query(all)).size());
		assertEquals(Arrays.asList("张三", "李四"), new ColumnListHandler("person_name").handle(query(all)));
		// ColumnListHandler takes a column name or a zero-based index; 2 picks age, the third
		// selected column.
		assertEquals(Arrays.asList("42", "30"), new ColumnListHandler(2).handle(query(all)));
		assertEquals("2", new ScalarHandler().handle(query("select count(*) from t_person")));
		// Without an argument ScalarHandler reads the first column of the first row; with a name
		// it reads that column of the first row.
		assertEquals("42", new ScalarHandler("age").handle(query(all)));
	}

	@Test
	public void emptyResults() {
		String none = "select * from t_person where id = ?";
		Cursor cursor = query(none, "99");
		// BeanHandler returns null for a cursor with no rows and still closes it.
		assertNull(new BeanHandler<Person>(Person.class, db).handle(cursor));
		assertTrue(cursor.isClosed());
		assertNull(new ScalarHandler().handle(query(none, "99")));
		assertNull(new MapHandler().handle(query(none, "99")));
		// List handlers give an empty list, not null, when nothing matches.
		assertEquals(Collections.emptyList(), new BeanListHandler<Person>(Person.class, db).handle(query(none, "99")));
		assertEquals(Collections.emptyList(), new MapListHandler().handle(query(none, "99")));
	}

	@Test
	public void mappingRefusals() {
		try {
			// A plain class such as String is refused with MappingException.
			Mapping.getTableInfo(String.class);
			fail();
		} catch (MappingException expected) {
		}
		try {
			// An object of a class other than the one the TableInfo describes is refused.
			BindArgsFactory.produceContentValues(people, new Address());
			fail();
		} catch (DranezaDbException expected) {
		}
		try {
			// A null value for a non-nullable column is refused, and the message names the field.
			BindArgsFactory.produceContentValues(people, person(null, 1, null));
			fail();
		} catch (DranezaDbException expected) {
			assertTrue(expected.getMessage().contains("name"));
		}
	}
}
