/*
 * Stores an object as JSON in an existing file and reads a JSON file back as an instance of a
 * given class, using the fastjson streaming writer and reader.
 */
package common;

import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.JSONWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LocalTool {

	/***
	 * 将对象写入已存在的文件
	 * @param file
	 * @param t
	 * @throws IOException
	 */
	public static <T> void writeJsonObject(File file,T t) throws IOException {
		// A missing file is not created: the write is skipped without error, so the caller must
		// create the file first.
		if(null==file||!file.exists())
			return;
		try (FileWriter fw = new FileWriter(file)) {
			JSONWriter writer = new JSONWriter(fw);
			writer.writeValue(t);
			writer.close();
		}
	}
	
	public static <T> T readJsonObject(File file,Class<T> aClass) throws Exception {
		if(null==file||!file.exists())
			return null;
		
		try (FileReader fw = new FileReader(file)) {
			JSONReader reader = new JSONReader(fw);
			T obj = reader.readObject(aClass);
			reader.close();
			return obj;
		}
	}
	

}
