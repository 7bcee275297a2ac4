/*
 * Maps a project type key to the name of a template zip and to a description text, both tables
 * filled once in the static block. An unknown key gives null for the template name and an empty
 * string for the description.
 */
package convert;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class KeilProjectDefine {
	/***
	 * 示例工程的zip包名称和工程类型描述
	 */
	private static HashMap<String, String> templateMap =new LinkedHashMap<String, String>();
	private static HashMap<String, String> descpitionMap =new LinkedHashMap<String, String>();
	
	static {
		templateMap.put("CH32V103", "CH32V103.zip");
		descpitionMap.put("CH32V103", "CH32V103 chip description");
	}

	/***
	 * 获取Template zip包的名字
	 * @param projectType
	 * @return
	 */
	public static String getKeilTemplateName(String projectType)
	{
		if(null==templateMap||(templateMap.isEmpty())) {
			return null;
		}
		if(templateMap.containsKey(projectType)) {
			return templateMap.getOrDefault(projectType, null);
		}
		return null;
	}
	
	/***
	 * 获取项目描述
	 * @param projectType
	 * @return
	 */
	public static String getChipDescrption(String projectType)
	{
		if(null==descpitionMap||(descpitionMap.isEmpty())) {
			return "";
		}
		if(descpitionMap.containsKey(projectType)) {
			return descpitionMap.getOrDefault(projectType, "");
		}
		return "";
	}
	

	/**
	 * Returns the live template table, not a copy, so a caller's changes affect later lookups.
	 */
	public static HashMap<String, String> getMap() {
		return templateMap;
	}


}
