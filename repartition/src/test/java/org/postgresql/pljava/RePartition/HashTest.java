/*
 * Checks Hash's chained calls (getHash, setValue per column, getPartitionNo) using Cols, whose
 * node is its joined columns hashed, so each expected node can be computed in the test. The tests
 * cover loading by class name, loading from class bytes, and how a failed start reaches -1.
 */
package org.postgresql.pljava.RePartition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Date;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;
import org.postgresql.vm.Hash_I;

public class HashTest
{
	/** A hash on the test classpath: the node comes from the columns it was given, in order. */
	public static class Cols implements Hash_I
	{
		StringBuilder cols = new StringBuilder();
		int partNum;

		public void setPartNum(int num) { partNum = num; }
		public void addCol(int value) { cols.append(value).append('|'); }
		public void addCol(String value) { cols.append(value).append('|'); }
		public void addCol(java.sql.Date value) { cols.append(value).append('|'); }
		public void addCol(java.sql.Timestamp value) { cols.append(value).append('|'); }
		public void addCol(java.sql.Time value) { cols.append(value).append('|'); }
		public void clearCol() { cols.setLength(0); }
		public int getNodeNo() { return Math.floorMod(cols.toString().hashCode(), partNum); }
	}

	@Before
	public void reset() {
		// Clears Hash's static hash field so no test sees one left by an earlier test.
		Hash.hash = null;
	}

	@Test
	public void nodeOfRowsByClassName() {
		String name = Cols.class.getName();
		// Columns 7, "ab" and the date join as "7|ab|2024-01-02|", and the node is floorMod of
		// that string's hash by 5.
		assertEquals(Integer.valueOf(Math.floorMod("7|ab|2024-01-02|".hashCode(), 5)), Hash.getPartitionNo(
				Hash.setValue(Hash.setValue(Hash.setValue(Hash.getHash(name, 5), 7), "ab"), Date.valueOf("2024-01-02"))));
		// the next row starts from no columns
		assertEquals(Integer.valueOf(Math.floorMod("x|".hashCode(), 5)), Hash.getPartitionNo(Hash.setValue(Hash.getHash(name, 5), "x")));
	}

	@Test
	public void nodeOfRowByClassBytes() throws Exception {
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", "target/classes", "-d", "target/modhash", "../example/ModHash.java"));
		byte[] image = Files.readAllBytes(Paths.get("target/modhash/ModHash.class"));
		String name = Cols.class.getName();
		Hash.getHash(name, 7);
		// ModHash folds from 0: 31*0+42 gives 42, then 31*42 plus the hash of "alice".
		assertEquals(Integer.valueOf(Math.floorMod(31 * 42 + "alice".hashCode(), 7)),
				Hash.getPartitionNo(Hash.setValue(Hash.setValue(Hash.getHash("ModHash", image, 7), 42), "alice")));
		// Loading Cols by name again gives its own result after ModHash was loaded from bytes.
		assertEquals(Integer.valueOf(Math.floorMod("42|alice|".hashCode(), 7)),
				Hash.getPartitionNo(Hash.setValue(Hash.setValue(Hash.getHash(name, 7), 42), "alice")));
	}

	@Test
	public void failedStartGivesMinusOne() {
		// An unknown class, and below a class that is not a Hash_I, give false; setValue keeps
		// false and getPartitionNo maps it to -1.
		assertFalse(Hash.getHash("NoSuchHash", 4));
		assertFalse(Hash.setValue(false, "x"));
		assertEquals(Integer.valueOf(-1), Hash.getPartitionNo(false));
		assertFalse(Hash.getHash("java.lang.Object", 4));
	}
}
