/*
 * Checks a request to link a named folder to an external path in a workspace project, then edits
 * the project's .cproject and .project files and refreshes it. Each failed check throws an
 * Exception with a localized Messages text. Nothing is written until every check has passed.
 */
package extern;

import build.RefreshUtil;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public class AddExternLibraryImp {
	
	/**
	 * Only project is null-checked; folder and path are used directly, so path must not be null
	 * for startsWith.
	 */
	public static void add(String project,String folder,String path) throws Exception{
		System.out.println("project-->"+project); //$NON-NLS-1$
		System.out.println("folder-->"+folder); //$NON-NLS-1$
		System.out.println("path-->"+path); //$NON-NLS-1$
		
		// A null or empty project name fails with AddExternLibraryImp_4 before the workspace is
		// touched.
		if(project!=null &&(!"".equalsIgnoreCase(project))){
			IWorkspace workspace=ResourcesPlugin.getWorkspace();
			IProject  pro=workspace.getRoot().getProject(project);
			
			// A name with no existing project fails with AddExternLibraryImp_6.
			if(pro!=null&&pro.exists()){
				System.out.println(pro.getLocation().toString());
				
			String projectLocationStr=pro.getLocation().toString();
			// The location uses forward slashes, so it is turned into this OS's separator before
			// comparing with path, e.g. "C:/ws/demo" becomes "C:\ws\demo" on Windows.
			String projectPathStr = projectLocationStr.replace("/", File.separator);//$NON-NLS-1$
			
			// A target inside the project directory is refused, e.g. "C:\ws\demo\lib" when the
			// project is at "C:\ws\demo".
			if(path.startsWith(projectPathStr)){
				throw new Exception(Messages.AddExternLibraryImp_9);
			}
			if(!XmlUtil.CheckFolderNameNotExistOnDisk(projectPathStr, folder)){
				throw new Exception(Messages.AddExternLibraryImp_0);
			}
			if(!XmlUtil.CheckFolderNameNotExist(projectPathStr+File.separator+".cproject", folder)){ //$NON-NLS-1$
				throw new Exception(Messages.AddExternLibraryImp_13);
			}
			if(!XmlUtil.checkProjectFileNotExist(projectPathStr+File.separator+".project", folder)){ //$NON-NLS-1$
				throw new Exception(Messages.AddExternLibraryImp_2);
			}
			// The .cproject file is edited before .project, and the refresh runs only after both
			// edits.
			XmlUtil.modifyCProjectFile(projectPathStr+File.separator+".cproject", folder); //$NON-NLS-1$
			XmlUtil.modifyProjectFile(projectPathStr, projectPathStr+File.separator+".project", folder, path); //$NON-NLS-1$
			RefreshUtil.refreshProject(pro);
			}
			else{
				throw new Exception(Messages.AddExternLibraryImp_6);
			}
		}
		else{
			throw new Exception(Messages.AddExternLibraryImp_4);
		}
		
	}

}
