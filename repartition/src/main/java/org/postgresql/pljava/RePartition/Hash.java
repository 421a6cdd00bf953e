/*
 * Keeps one static Hash_I instance and routes calls to it. getHash loads or reuses the
 * implementation by class name, sets its partition count and clears its columns; the setValue
 * overloads then add column values, and getPartitionNo reads the node number. Each call takes a
 * boolean gate: when it is false, the call does nothing and returns false or -1. getHash must
 * succeed first, because hash stays null until then; on a load failure getHash prints the stack
 * trace and returns false.
 */
package org.postgresql.pljava.RePartition;

import org.postgresql.vm.Hash_I;

public class Hash 
{
	static Hash_I hash = null;
	
	public static Integer getPartitionNo(boolean ret) {
		if (ret){
			return new Integer(hash.getNodeNo());
		}
		else{
			return new Integer(-1);
		}
	}
	
	public static boolean setValue(boolean ret, Integer value) {
		if (ret){
			hash.addCol(value.intValue());
			return true;
		}
		else{
			return false;
		}
	}
	
	public static boolean setValue(boolean ret, String value) {
		if (ret){
			hash.addCol(value);
			return true;
		}
		else{
			return false;
		}
	}

	public static boolean setValue(boolean ret, java.sql.Date value) {
		if (ret){
			hash.addCol(value);
			return true;
		}
		else{
			return false;
		}
	}
	
	public static boolean setValue(boolean ret, java.sql.Time value) {
		if (ret){
			hash.addCol(value);	
			return true;
		}
		else{
			return false;
		}
	}
	
	public static boolean setValue(boolean ret, java.sql.Timestamp value) {
		if (ret){
			hash.addCol(value);
			return true;
		}
		else{
			return false;
		}
	}
	
	public static boolean getHash(String hashName, Integer partNum) {
		try {	
			// Reuses the instance when the class name matches, so a second call with the same name
			// only resets the partition count and the columns.
			if (hash == null || !hash.getClass().getName().equals(hashName)) {
				hash = (Hash_I) Class.forName(hashName).newInstance();
			}
			hash.setPartNum(partNum.intValue());
			hash.clearCol();
			return true;
		}
		catch (ClassCastException  cce) {
			cce.printStackTrace();
		}
		catch (InstantiationException ie) {
			ie.printStackTrace();
		}
		catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
		catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return false;
	}
	
	public static boolean getHash(String hashName, byte [] classImage, Integer partNum) {
		try {	
			if (hash == null || !hash.getClass().getName().equals(hashName)) {
				// A new loader is created for each load. An instance already cached under the same
				// name is kept even when a different classImage is passed.
				HashLoader ld = new HashLoader(hashName, classImage);
				hash = (Hash_I) ld.loadClass(hashName).newInstance();
			}
			hash.setPartNum(partNum.intValue());
			hash.clearCol();
			return true;
		}
		catch (ClassCastException  cce) {
			cce.printStackTrace();
		}
		catch (InstantiationException ie) {
			ie.printStackTrace();
		}
		catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
		catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return false;
	}
}
