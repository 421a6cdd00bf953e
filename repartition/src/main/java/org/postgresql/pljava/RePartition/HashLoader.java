/*
 * Defines classes from byte arrays held in a map keyed by name, which the constructor or setClass
 * fills.
 */
package org.postgresql.pljava.RePartition;

import java.util.HashMap;

public class HashLoader extends ClassLoader {
	HashMap m_classMap = new HashMap();

	public HashLoader(String name, byte [] byteData){
		m_classMap.put(name, byteData);
	}
	
	public void setClass(String name, byte [] byteData){
		m_classMap.put(name, byteData);
	}

	/**
	 * loadClass calls this after the parent loader fails; a name with no registered bytes throws
	 * ClassNotFoundException.
	 */
	protected Class findClass(String name) throws ClassNotFoundException{
		byte[] byteImg = (byte[])m_classMap.get(name);
		if(byteImg == null){
			throw new ClassNotFoundException();
		}
		return defineClass(name, byteImg, 0, byteImg.length);
	}
}
