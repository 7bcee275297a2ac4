/*
 * At workbench startup, starts the AutoStartLoop singleton and reads each vendor folder's
 * manifest_dbg.xml under the installation's Manifest directory into a static list of MRSComponent
 * objects. Each component holds OpenOCD and GDB tool names and its MCUs, and each MCU holds its
 * debuggers with flash commands and config file names. updateLaunchContent later reads that list
 * through getMrsComponentList, combines it with the project's .template and .cproject files, and
 * rewrites OpenOCD and GDB paths and arguments in up to four launch files. The list is filled here
 * only by parseComponents, so vendor-specific data is available only after earlyStartup has parsed
 * the manifests.
 */
package autoStart;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import misalia.Debugger;
import misalia.MCU;
import misalia.MRSComponent;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.internal.core.LaunchManager;
import org.eclipse.ui.IStartup;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements IStartup, so the workbench calls earlyStartup once after it has started.
 */
public class AutoStartAction implements IStartup {

	/**
	 * Shared by every caller: parseComponents clears and refills it, and getMrsComponentList sorts
	 * it in place and hands out this same object.
	 */
	private static ArrayList<MRSComponent> mrsComponentList = new ArrayList<MRSComponent>();
	final static private String EMPTY_STR = "";
	
	/**
	 * The loop is started before parsing, so it runs even if a manifest fails to parse. A parse
	 * exception is only printed, and components added before the failure stay in the list.
	 */
	public void earlyStartup() {
		AutoStartLoop.getInstance().start();
		
		try {	
			parseComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects the layout <install>/Manifest/<vendor>/manifest_dbg.xml and builds one MRSComponent
	 * per vendor folder, named after that folder. Sections are read in a fixed order:
	 * debuggerlist, openocd, arm-gdb, riscv-gdb, then mculist.
	 */
	private void parseComponents() throws Exception {
		// Clearing first keeps a repeated call from adding the same vendors twice.
		mrsComponentList.clear();
		// "Manifest" is appended with no separator, so the path of the install URL must already
		// end with one.
		File fileManifest = new File(Platform.getInstallLocation().getURL().getFile() + "Manifest");
		if (!fileManifest.exists()) {
			return;
		}
		
		File[] fileVendors = fileManifest.listFiles();
		// Every entry is treated as a vendor folder. For a plain file, listFiles returns null, and
		// that entry is skipped by the check below.
		for (File fileVendor : fileVendors) {
			String vendorName = fileVendor.getName();
			
			File[] files = fileVendor.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.equals("manifest_dbg.xml");
				}
			});
			// The filter is an exact name match, so a folder has at most one hit. Folders without
			// the manifest are skipped.
			if (files == null || files.length != 1) {
				continue;
			}
			
			File fileXml = files[0];
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// An XML error here is thrown out of the method and stops parsing of all remaining
			// vendors.
			Document d = builder.parse(fileXml);

			// The component is added before its sections are read, so one whose later sections are
			// missing or malformed still appears with partial data.
			MRSComponent mrsComponent = new MRSComponent(vendorName, new ArrayList<MCU>());
			mrsComponentList.add(mrsComponent);
			
			/** Parse Debuggers **/		
			ArrayList<Debugger> debuggerList = new ArrayList<Debugger>();
			String debuggerName = EMPTY_STR;
			String debuggerConfig = EMPTY_STR;
			String debuggerType = EMPTY_STR;
			
			NodeList nodeDebuggerListList = d.getElementsByTagName("debuggerlist");
			// Only a document with exactly one debuggerlist element is read. Zero or several leave
			// debuggerList empty.
			if (nodeDebuggerListList.getLength() == 1) {
				Node nodeDebuggerList = nodeDebuggerListList.item(0);
				NodeList nodelist = nodeDebuggerList.getChildNodes();				
				for (int i = 0; i < nodelist.getLength(); i++) {
					Node nodeDebugger = nodelist.item(i);	// debugger
					// Whitespace text between elements is also a child node. Its getAttributes
					// returns null, so the null check skips it.
					NamedNodeMap namedNodeMap = nodeDebugger.getAttributes();
					// A debugger element must carry exactly one attribute, and it must be "name".
					// Anything else is ignored.
					if ((namedNodeMap == null) || (namedNodeMap.getLength() != 1)) {
						continue;
					}
					Node node = namedNodeMap.item(0);
					if (!node.getNodeName().equals("name")) {
						continue;
					}
					debuggerName = node.getNodeValue();
					Debugger debugger = new Debugger(debuggerName);
					debuggerList.add(debugger);
					
					NodeList nodeConfigList = nodeDebugger.getChildNodes();
					for (int j = 0; j < nodeConfigList.getLength(); j++) {
						Node nodeConfig = nodeConfigList.item(j);	// config node
						NamedNodeMap namedNodeMap2 = nodeConfig.getAttributes();
						// A config child needs exactly two attributes. They are matched by name
						// because their index order in the map is not relied on.
						if ((namedNodeMap2 == null) || (namedNodeMap2.getLength() != 2)) {
							continue;
						}

						// Resetting per config keeps a config that lacks one attribute from
						// reusing the previous config's value.
						debuggerConfig = EMPTY_STR;
						debuggerType = EMPTY_STR;
						for (int count = 0; count < 2; count++) {
							Node n = namedNodeMap2.item(count);
							if (n.getNodeName().equals("type")) {
								debuggerType = n.getNodeValue();
							}
							if (n.getNodeName().equals("value")) {
								debuggerConfig = n.getNodeValue();
							}
						}
						
						// For example, type="arm" value="a.cfg" sets the ARM config name to a.cfg.
						// Unknown types are ignored, and a later config of the same type
						// overwrites an earlier one.
						switch (debuggerType) {
							case "arm":
								debugger.setArmConfigName(debuggerConfig);
								break;
								
							case "riscv":
								debugger.setRvConfigName(debuggerConfig);
								break;
							}
					}					
				}
			}
		
			String mcuName = EMPTY_STR;
			String mcuConfig = EMPTY_STR;
					
			// The openocd element is read only if it is unique and has exactly two attributes.
			// Otherwise the component's OpenOCD vendor and name are never set here.
			NodeList nodeOpenocdList = d.getElementsByTagName("openocd");
			if ((nodeOpenocdList != null) && (nodeOpenocdList.getLength() == 1)) {
				Node nodeOpenocdExe = nodeOpenocdList.item(0);
				NamedNodeMap namedNodeMap = nodeOpenocdExe.getAttributes();
				if ((namedNodeMap != null) && (namedNodeMap.getLength() == 2)) {
						for (int count = 0; count < 2; count++) {
							Node node = namedNodeMap.item(count);
							if (node.getNodeName().equals("vendor")) {
								mrsComponent.setOpenocdVendor(node.getNodeValue());
								
							} else if (node.getNodeName().equals("name")) {
								mrsComponent.setOpenocdExeName(node.getNodeValue());
							}
						}					
				}						
			}
			
			// Same rule as openocd: a single element with exactly the vendor and name attributes.
			NodeList nodeArmGdbList = d.getElementsByTagName("arm-gdb");
			if ((nodeArmGdbList != null) && (nodeArmGdbList.getLength() == 1)) {
				Node nodeArmGdb = nodeArmGdbList.item(0);
				NamedNodeMap namedNodeMap = nodeArmGdb.getAttributes();
				if ((namedNodeMap != null) && (namedNodeMap.getLength() == 2)) {
					for (int count = 0; count < 2; count++) {
						Node node = namedNodeMap.item(count);
						if (node.getNodeName().equals("vendor")) {
							mrsComponent.setArmGdbVendor(node.getNodeValue());
							
						} else if (node.getNodeName().equals("name")) {
							mrsComponent.setArmGdbName(node.getNodeValue());
						}
					}					
				}						
			}
			
			// Same rule again, for the RISC-V GDB vendor and name.
			NodeList nodeRiscvGdbList = d.getElementsByTagName("riscv-gdb");
			if ((nodeRiscvGdbList != null) && (nodeRiscvGdbList.getLength() == 1)) {
				Node nodeRiscvGdb = nodeRiscvGdbList.item(0);
				NamedNodeMap namedNodeMap = nodeRiscvGdb.getAttributes();
				if ((namedNodeMap != null) && (namedNodeMap.getLength() == 2)) {
					for (int count = 0; count < 2; count++) {
						Node node = namedNodeMap.item(count);
						if (node.getNodeName().equals("vendor")) {
							mrsComponent.setRiscvGdbVendor(node.getNodeValue());
							
						} else if (node.getNodeName().equals("name")) {
							mrsComponent.setRiscvGdbName(node.getNodeValue());
						}
					}
				}						
			}		
			
			// Each element child of a single mculist with exactly two attributes becomes one MCU,
			// appended to this component in document order.
			NodeList nodeCommandListList = d.getElementsByTagName("mculist");
			if ((nodeCommandListList != null) && (nodeCommandListList.getLength() == 1)) {
				Node nodeCommandList = nodeCommandListList.item(0);
				NodeList childNodes = nodeCommandList.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++) {
					Node nodeMcu = childNodes.item(i);	// mcu node
					NamedNodeMap namedNodeMap = nodeMcu.getAttributes();
					if ((namedNodeMap == null) || (namedNodeMap.getLength() != 2)) {
						continue;
					}

					// Reset to null rather than empty, so an MCU lacking either attribute keeps
					// null for it.
					mcuName = null;
					mcuConfig = null;
					for (int count = 0; count < 2; count++) {
						Node n = namedNodeMap.item(count);
						if (n.getNodeName().equals("name")) {
							mcuName = n.getNodeValue();
						}
						if (n.getNodeName().equals("mcuconfig")) {
							mcuConfig = n.getNodeValue();
						}
					}
					MCU mcu = new MCU(mcuName, mcuConfig, new ArrayList<Debugger>());					
					mrsComponent.getMcuList().add(mcu);
					
					/* Parse Debugger */
					NodeList childNodes2 = nodeMcu.getChildNodes();
					for (int j = 0; j < childNodes2.getLength(); j++) {
						// Here the debugger's identity comes from its "type" attribute, not
						// "name". updateLaunchContent later compares that value with the requested
						// link type.
						Node nodeDebugger = childNodes2.item(j);	// debugger node
						NamedNodeMap namedNodeMap2 = nodeDebugger.getAttributes();
						if ((namedNodeMap2 == null) || (namedNodeMap2.getLength() != 1)) {
							continue;
						}
						Node node2 = namedNodeMap2.item(0);
						if (!node2.getNodeName().equals("type")) {
							continue;
						}
						debuggerName = node2.getNodeValue();
						Debugger debugger = new Debugger(debuggerName);
						mcu.getDebuggerList().add(debugger);
						
						NodeList childNodes3 = nodeDebugger.getChildNodes();
						for (int k = 0; k < childNodes3.getLength(); k++) {
							Node nodeCommand = childNodes3.item(k);	// command node
							NamedNodeMap namedNodeMap3 = nodeCommand.getAttributes();
							// Command children need exactly two attributes, type and value. Others
							// such as text nodes are skipped.
							if ((namedNodeMap3 == null) || (namedNodeMap3.getLength() != 2)) {
								continue;
							}

							String command = EMPTY_STR;
							String commandType = EMPTY_STR;
							for (int count = 0; count < 2; count++) {
								Node n = namedNodeMap3.item(count);
								if (n.getNodeName().equals("type")) {
									commandType = n.getNodeValue();
								}
								if (n.getNodeName().equals("value")) {
									command = n.getNodeValue();
								}
							}
							
							// Only erase, program, verify and reset are recognised. Other types
							// are dropped, and a repeated type keeps the last value.
							switch (commandType) {
							case "erase":
								debugger.setCmdErase(command);
								break;
								
							case "program":
								debugger.setCmdPrgram(command);
								break;
							
							case "verify":
								debugger.setCmdVerify(command);
								break;
							
							case "reset":
								debugger.setCmdReset(command);
								break;
							}
						}
						
						// Copies both config names from the vendor-wide debugger with the same
						// name. If several match, the last one wins. If none match, the per-MCU
						// debugger keeps whatever config names it had.
						for(Debugger element: debuggerList) {
							if (debugger.getName().equals(element.getName())) {
								debugger.setArmConfigName(element.getArmConfigName());
								debugger.setRvConfigName(element.getRvConfigName());
							}
						}
					}
				}
			}			
		}
	}
	
	/**
	 * Vendor "Others" is left untouched. For any other vendor, this finds the MCU and series from
	 * .template and the architecture from .cproject, resolves config files from the component
	 * list, then edits three stringAttribute values in each existing launch file and writes it
	 * back.
	 */
	public static void updateLaunchContent(IProject project, String vendor, String linktype) throws Exception {
		if (vendor.equals("Others")) {
			return;
		}
		
		// Both stay null when .template is missing or lacks the key. A null MCU never equals an
		// MCU name, so no MCU or debugger data is resolved.
		String prjMCU = null;
		String prjSeries = null;
		String templatePath = project.getLocation().toOSString() + File.separator + ".template";
		File templateFile = new File(templatePath);
		if (templateFile.exists()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(templateFile));
				String line = null;
				// For example, the line "MCU= ABC " yields prjMCU "ABC". If a key appears more
				// than once, the last line wins.
				while ((line = br.readLine()) != null) {
					if (line.startsWith("MCU=")) {
						prjMCU = line.substring("MCU=".length()).trim();
						
					} else if (line.startsWith("Series=")) {
						prjSeries = line.substring("Series=".length()).trim();
					}
				}
			} catch (Exception e) {
				// A read failure is only printed, and whatever was read before it is still used.
				e.printStackTrace();
				
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		boolean isARM = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		// .cproject must exist and parse. Otherwise the exception propagates and no launch file is
		// changed.
		Document docCproject = db.parse(new File(project.getLocation().toOSString() + File.separator + ".cproject"));
		if (docCproject.getChildNodes().getLength() == 0) {
			return;
		}
		
		NodeList nodeList = docCproject.getElementsByTagName("configuration");
		// Only the first configuration element is examined. Its id decides ARM (prefix
		// ilg.gnuarmeclipse) or RISC-V (anything else).
		Node node = nodeList.item(0); // configuration
		NamedNodeMap namedNodeMap0 = node.getAttributes();
		String configValue = "";
		for (int j = 0; j < namedNodeMap0.getLength(); j++) {
			Node n = namedNodeMap0.item(j);
			if (n.getNodeName().equals("id")) {
				configValue = n.getNodeValue();
				isARM = configValue.startsWith("ilg.gnuarmeclipse");				
				break;
			}
		}
		// Empty strings mean "not resolved"; later branches test them with isEmpty.
		String prjMCUConfig = EMPTY_STR;
		String prjLinkConfig = EMPTY_STR;
		
		String openocdVendor = EMPTY_STR;
		String openocdName = EMPTY_STR;
		
		String armGdbVendor = EMPTY_STR;
		String armGdbName = EMPTY_STR;
		
		String riscvGdbVendor = EMPTY_STR;
		String riscvGdbName = EMPTY_STR;
				
		ArrayList<MRSComponent> list = getMrsComponentList();
		for (MRSComponent mrsComponent : list) {
			// If several components had the same vendor, the last one's values would overwrite the
			// others. Vendor names come from folder names, though.
			if (mrsComponent.getVendor().equals(vendor)) {
				openocdVendor = mrsComponent.getOpenocdVendor();
				openocdName = mrsComponent.getOpenocdExeName();
				
				armGdbVendor = mrsComponent.getArmGdbVendor();
				armGdbName = mrsComponent.getArmGdbName();
				
				riscvGdbVendor = mrsComponent.getRiscvGdbVendor();
				riscvGdbName = mrsComponent.getRiscvGdbName();
				
				ArrayList<MCU> mcuList = mrsComponent.getMcuList();
				for (MCU mcu : mcuList) {
					if (mcu.getName().equals(prjMCU)) {
						String mcuConfigName = mcu.getMcuConfig();
						if (mcuConfigName != null && !mcuConfigName.isEmpty()) {
							// A copy of the MCU config inside the project is preferred. Otherwise,
							// for config m.cfg, vendor V, ARM and series S, the path is
							// <install>template/wizard/V/ARM/S/NoneOS/m.cfg.
							File fMcuConfigInPrj = new File(project.getLocation().toOSString() + 
									File.separator + mcuConfigName);
							if (fMcuConfigInPrj.exists()) {
								prjMCUConfig = fMcuConfigInPrj.getAbsolutePath();
								
							} else {
								// Config file not in project, try the one in MRS installation
								File fMcuCfgInTemplate = new File(Platform.getInstallLocation().getURL().getFile() + 
										"template" + File.separator + 
										"wizard" + File.separator + 
										vendor + File.separator + 
										(isARM ? "ARM" : "RISC-V") + File.separator + 
										prjSeries + File.separator + "NoneOS" + 
										File.separator + mcuConfigName);
								if (fMcuCfgInTemplate.exists()) {
									prjMCUConfig = fMcuCfgInTemplate.getAbsolutePath();
								}
							}
						}
						
						ArrayList<Debugger> debuggerList = mcu.getDebuggerList();
						for (Debugger debugger : debuggerList) {
							// The MCU's debugger is picked by the requested link type. Its ARM or
							// RISC-V config name is then looked up in the OpenOCD bin folder.
							if (debugger.getName().equals(linktype)) {
								String linkConfigName = null;
								if (isARM) {
									linkConfigName = debugger.getArmConfigName();
									
								} else {
									linkConfigName = debugger.getRvConfigName();
								}
								
								// With OpenOCD vendor X this is
								// <install>toolchain/OpenOCD-X/bin/<config>. With no vendor, the
								// folder is OpenOCD. A missing file leaves prjLinkConfig empty.
								File fLinkCfg = new File(Platform.getInstallLocation().getURL().getFile() + "toolchain" + 
										File.separator + (openocdVendor.isEmpty()?"OpenOCD":"OpenOCD-" + openocdVendor) + 
										File.separator + "bin" + File.separator + linkConfigName);
								if (fLinkCfg.exists()) {
									prjLinkConfig = fLinkCfg.getAbsolutePath();
								}
							}
						}						
					}
				}
			}
		}
	
		// Two candidates sit in the workspace's local launch-configuration store and two in the
		// project root. Only the ones that exist are rewritten.
		File outsideObjLaunch = LaunchManager.LOCAL_LAUNCH_CONFIGURATION_CONTAINER_PATH.append(project.getName() + " obj.launch").toFile();
		File outsideElfLaunch =  LaunchManager.LOCAL_LAUNCH_CONFIGURATION_CONTAINER_PATH.append(project.getName() + ".elf.launch").toFile();
		
		File builtinLaunch1 = new File(project.getLocation().toOSString() + File.separator + ".launch");
		File builtinLaunch2 = new File(project.getLocation().toOSString() + File.separator + project.getName() + ".launch");
		
		File[] fileArr = { outsideElfLaunch, outsideObjLaunch, builtinLaunch1, builtinLaunch2 };
		for (File afile : fileArr) {
			if (afile.exists()) {
				Document docLaunch = dbf.newDocumentBuilder().parse(afile);
				// The document's first child is taken as the launch root, and only its direct
				// stringAttribute children are inspected.
				Node projDsp = docLaunch.getChildNodes().item(0);
				NodeList childlist = projDsp.getChildNodes();
				for (int i = 0; i < childlist.getLength(); i++) {
					Node child = childlist.item(i);
					if (child.getNodeName().equals("stringAttribute")) {
						NamedNodeMap namedNodeMap = child.getAttributes();
						// Attribute 0 must be named key and attribute 1 named value. Entries whose
						// attributes come in another order are left unchanged.
						if (namedNodeMap.item(0).getNodeName().equals("key") && namedNodeMap.item(1).getNodeName().equals("value")) {
							// WCH and GD use fixed OpenOCD folders. For another vendor X with no
							// executable name, the result on win32 is
							// ${eclipse_home}toolchain/OpenOCD-X/bin/openocd.exe.
							if (namedNodeMap.item(0).getNodeValue().equals("com.mounriver.debug.gdbjtag.openocd.gdbServerExecutable")) {	// openocd
								if (vendor.equals("WCH")) {
									namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/OpenOCD/bin/openocd" + (Platform.getOS().equals("win32")?".exe":""));
									
								} else if (vendor.equals("GD")) {
									namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/OpenOCD-GD/bin/openocd" + (Platform.getOS().equals("win32")?".exe":""));
									
								} else if (openocdVendor.isEmpty()) {
									namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/OpenOCD/bin/openocd" + (Platform.getOS().equals("win32")?".exe":""));
									
								} else {
									namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/OpenOCD-" + openocdVendor + "/bin/" + (openocdName.isEmpty()?("openocd" + (Platform.getOS().equals("win32")?".exe":"")):openocdName));
								}
								
							} else if (namedNodeMap.item(0).getNodeValue().equals("com.mounriver.debug.gdbjtag.openocd.gdbServerOther")) {	// gdb server, ARG set debug config file
								if (vendor.equals("WCH")) {
									if (isARM) {
										namedNodeMap.item(1).setNodeValue("-f \"${eclipse_home}toolchain/OpenOCD/bin/wch-arm.cfg\"");
										
									} else {
										namedNodeMap.item(1).setNodeValue("-f \"${eclipse_home}toolchain/OpenOCD/bin/wch-riscv.cfg\"");
									}
									
								} else if (vendor.equals("GD")) {
									if (!isARM) {
										if (linktype.equals("GDLink")) {
											namedNodeMap.item(1).setNodeValue("-f \"${eclipse_home}toolchain/OpenOCD-GD/bin/openocd_gdlink_riscv.cfg\"");
											
										} else if (linktype.equals("JLink")) {
											namedNodeMap.item(1).setNodeValue("-f \"${eclipse_home}toolchain/OpenOCD-GD/bin/openocd_jlink.cfg\"");
										}
									}
									
								} else {
									// For example, link /p/l.cfg and MCU /p/m.cfg give -f
									// "/p/l.cfg" -f "/p/m.cfg". With no MCU config, only the link
									// config is passed.
									if (prjMCUConfig.isEmpty()) {
										namedNodeMap.item(1).setNodeValue("-f \"" + prjLinkConfig + "\"");
										
									} else {
										namedNodeMap.item(1).setNodeValue("-f \"" + prjLinkConfig + "\" -f \"" + prjMCUConfig + "\"");
									}
								}							
								
							} else if (namedNodeMap.item(0).getNodeValue().equals("org.eclipse.cdt.dsf.gdb.DEBUG_NAME")) {	// gdb
								if (vendor.equals("WCH")) {
									if (isARM) {
										namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/arm-none-eabi-gcc/bin/arm-none-eabi-gdb" + (Platform.getOS().equals("win32")?".exe":""));
										
									} else {
										namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/RISC-V Embedded GCC/bin/riscv-none-embed-gdb" + (Platform.getOS().equals("win32")?".exe":""));
									}
								
								} else if (vendor.equals("GD")) {
									if (isARM) {
										namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/arm-none-eabi-gcc/bin/arm-none-eabi-gdb" + (Platform.getOS().equals("win32")?".exe":""));
										
									} else {
										namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/RISC-V Embedded GCC/bin/riscv-none-embed-gdb" + (Platform.getOS().equals("win32")?".exe":""));
									}
									
								} else {
									// Other vendors get a toolchain folder suffixed with the
									// manifest's GDB vendor. A manifest name replaces the default
									// executable name.
									if (isARM) {
										if (armGdbVendor.isEmpty()) {
											namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/arm-none-eabi-gcc/bin/arm-none-eabi-gdb" + (Platform.getOS().equals("win32")?".exe":""));
											
										} else {
											namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/arm-none-eabi-gcc-" + armGdbVendor + "/bin/" + (armGdbName.isEmpty()?("arm-none-eabi-gdb" + (Platform.getOS().equals("win32")?".exe":"")):armGdbName));
										}
										
									} else {
										if (riscvGdbVendor.isEmpty()) {
											namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/RISC-V Embedded GCC/bin/riscv-none-embed-gdb" + (Platform.getOS().equals("win32")?".exe":""));
											
										} else {
											namedNodeMap.item(1).setNodeValue("${eclipse_home}toolchain/RISC-V Embedded GCC-" + riscvGdbVendor + "/bin/" + (riscvGdbName.isEmpty()?("riscv-none-embed-gdb" + (Platform.getOS().equals("win32")?".exe":"")):riscvGdbName));
										}			
									}
								}							
							}
						}
					}
				}
				
				// The edited DOM is serialised into memory as indented UTF-8 before the original
				// file is overwritten.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.METHOD, "xml");
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");		
				DOMSource source = new DOMSource(docLaunch);
				StreamResult result = new StreamResult(stream);
				transformer.transform(source, result);			
				String utfString = stream.toString("UTF-8");
				
				FileOutputStream fos = new FileOutputStream(afile);
				fos.write(utfString.getBytes("UTF-8"));
				fos.close();
				stream.close();		
			}
			
			// Refreshes the whole project tree so the workspace sees files changed on disk. This
			// runs for each of the four candidates, whether or not it existed.
			project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		}
	}

	/**
	 * Sorts the shared list in place on every call, then returns it. For example, vendors B, WCH,
	 * A become WCH, A, B. Callers receive the live list, not a copy.
	 */
	public static ArrayList<MRSComponent> getMrsComponentList() {
		Collections.sort(mrsComponentList, new Comparator<MRSComponent>() {
			
			@Override
			public int compare(MRSComponent component1, MRSComponent component2) {
				// WCH ranks ahead of every other vendor; the rest are ordered by String.compareTo
				// on their names.
				if (component1.getVendor().equals("WCH")) {
					return -1;					
				}
				
				if (component2.getVendor().equals("WCH")) {
					return 1;					
				}
				
				return component1.getVendor().compareTo(component2.getVendor());
			}	
		});
		
		return mrsComponentList;
	}
	
}
