/*
 * Partitioning hash contract: set the partition count, add column values, then read the node
 * number; clearCol resets the columns.
 */
package org.postgresql.vm;

public interface Hash_I {


	public void setPartNum(int num);
	
	public void addCol(int value);
	
	public void addCol(String value);

	public void addCol(java.sql.Date value);
		
	public void addCol(java.sql.Timestamp value);

	public void addCol(java.sql.Time value);

	public void clearCol();


	public int getNodeNo();

}
