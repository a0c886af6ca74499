package com.cyrilin.design.commandprocessor;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registries that translate between short type names for input handlers, output handlers,
 * output writers and queue adapters and their fully qualified class names, plus help IDs keyed by
 * type.
 */
public class CommandProcessorHelper {

	public static final String QUEUE_ADAPTER = "queue.adapter";
	public static final String QUEUE_JMQ_ARGS = "queue.jmq.args";
	public static final String BACKUP_DIRECTORY = "backup.directory";
	public static final String OUTPUT_DEVICE = "output.device";
	public static final String OUTPUT_DIRECTORY = "output.directory";
	public static final String OUTPUT_WRITER = "output.writer";
	public static final String MESSAGE_IDENTIFIERS = "message.identifiers";
	public static final String INPUT_DIRECTORY = "input.directory";
	public static final String MESSAGE_FLOW = "message.flow";
	public static final String ERROR_HANDLER = "error.handler";
	public static final String INPUT_CHUNK_SIZE = "input.chunksize";

	//Help IDS
	private static final String FILE_INPUT_HANDLER_HELP_ID = "File Input Handler";
	/**
	 * Help IDs are found by type through the two help maps below. A type with no entry gives null
	 * from the help getters.
	 */
	private static final String QUEUE_INPUT_HANDLER_HELP_ID = "MQ Input Handler";
	private static final String FTP_INPUT_HANDLER_HELP_ID  = "FTP Input Handler";
	private static final String MAIL_INPUT_HANDLER_HELP_ID  = "Mail Input Handler";
	private static final String FIX_INPUT_HANDLER_HELP_ID  = "FIX Input Handler";
	private static final String QUARTZ_INPUT_HANDLER_HELP_ID  = "Quartz Input Handler";
	private static final String HTTP_INPUT_HANDLER_HELP_ID  = "HTTP Input Handler";
	private static final String SOAP_INPUT_HANDLER_HELP_ID  = "SOAP Input Handler";

	private static final String FILE_OUTPUT_WRITER_HELP_ID = "File Output Writer";
	private static final String QUEUE_OUTPUT_WRITER_HELP_ID = "MQ Output Writer";
	private static final String FTP_OUTPUT_WRITER_HELP_ID  = "FTP Output Writer";
	private static final String MAIL_OUTPUT_WRITER_HELP_ID  = "Mail Output Writer";
	private static final String FIX_OUTPUT_WRITER_HELP_ID  = "FIX Output Writer";

	private static Map inputHandlersHelpIDMap = new HashMap();
	private static Map outputWritersHelpIDMap = new HashMap();

	/**
	 * These strings are the keys of both inputHandlerTypesMap and inputHandlersHelpIDMap, so a new
	 * type needs an entry in each inside the static block.
	 */
	public static final String FILE_INPUT_HANDLER = "file";
	public static final String QUEUE_INPUT_HANDLER = "mq";
	public static final String FTP_INPUT_HANDLER = "ftp";
	public static final String MAIL_INPUT_HANDLER = "mail";
	public static final String FIX_INPUT_HANDLER = "fix";
	public static final String QUARTZ_INPUT_HANDLER = "scheduler";
	public static final String HTTP_INPUT_HANDLER= "http";
	public static final String SOAP_INPUT_HANDLER = "soap";

	// Alternative class names that map to the same types.
	public static final String FILE_INPUT_HANDLER_ALIAS_CLASS =
			"com.tplus.transform.runtime.external.input.file.FileInputHandler";
	public static final String QUEUE_INPUT_HANDLER_ALIAS_CLASS =
			"com.tplus.transform.runtime.external.input.mq.QueueInputHandler";
	public static final String FIX_INPUT_HANDLER_ALIAS_CLASS =
			"com.tplus.transform.runtime.external.input.fix.FIXInputHandler";

	public static final String FILE_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.file.FileInputHandler";
	public static final String QUEUE_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.mq.QueueInputHandler";
	public static final String FTP_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.ftp.FTPInputHandler";
	public static final String MAIL_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.mail.MailInputHandler";
	public static final String FIX_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.fix.FIXInputHandler";
	public static final String QUARTZ_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.quartz.QuartzInputHandler";
	public static final String HTTP_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.http.HttpInputHandler";
	public static final String SOAP_INPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.handler.soap.axis.AxisInputHandler";

	/**
	 * Output handler types are a separate set from output writer types. "queue" here is not the
	 * writer type "mq".
	 */
	public static final String RMI_OUTPUT_HANDLER = "rmi";
	public static final String QUEUE_OUTPUT_HANDLER = "queue";

	public static final String RMI_OUTPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.output.rmi.RMIOutputHandler";
	public static final String QUEUE_OUTPUT_HANDLER_CLASS =
			"com.tplus.transform.runtime.external.output.queue.QueueOutputHandler";

	public static final String IBM_MQ_ADAPTER = "IBM MQ (JMS)";
	public static final String SUN_JMQ_ADAPTER = "Sun JMQ";
	public static final String IBM_MQ_NATIVE_ADAPTER = "IBM MQ (Native)";
	public static final String JNDI = "JNDI";

	public static final String IBM_MQ_ADAPTER_CLASS =
			"com.tplus.transform.runtime.external.queueutils.ibmmq.IBMMQAdapter";

	public static final String SUN_JMQ_ADAPTER_CLASS =
			"com.tplus.transform.runtime.external.queueutils.jmq.JMQAdapter";

	public static final String IBM_MQ_NATIVE_ADAPTER_CLASS =
			"com.tplus.transform.runtime.external.queueutils.ibmmq.IBMMQNativeAdapter";

	// IMPORTANT: This is the "shortname" to a classname mapping
	public static final String FILE_OUTPUT_WRITER = "file";
	public static final String QUEUE_OUTPUT_WRITER = "mq";
	public static final String FTP_OUTPUT_WRITER= "ftp";
	public static final String MAIL_OUTPUT_WRITER= "mail";
	public static final String FIX_OUTPUT_WRITER= "fix";

	// Alternative class names that map to the same types.
	public static final String FILE_OUTPUT_WRITER_ALIAS_CLASS =
			"com.tplus.transform.runtime.external.output.file.FileOutputDeviceWriterFactory";
	public static final String QUEUE_OUTPUT_WRITER_ALIAS_CLASS =
			"com.tplus.transform.runtime.external.output.mq.QueueOutputDeviceWriterFactory";

	public static final String FIX_OUTPUT_WRITER_ALIAS_CLASS =
			"com.tplus.transform.runtime.external.output.fix.FIXOutputDeviceWriterFactory";


	// IMPORTANT: This is the mapping from the friendly name to the real class names.
	public static final String FILE_OUTPUT_WRITER_CLASS =
			"com.tplus.transform.runtime.external.handler.file.FileOutputDeviceWriterFactory";
	public static final String QUEUE_OUTPUT_WRITER_CLASS =
			"com.tplus.transform.runtime.external.handler.mq.QueueOutputDeviceWriterFactory";
	public static final String FTP_OUTPUT_WRITER_CLASS =
			"com.tplus.transform.runtime.external.handler.ftp.FTPOutputDeviceWriterFactory";
	public static final String MAIL_OUTPUT_WRITER_CLASS =
		"com.tplus.transform.runtime.external.handler.mail.SMTPOutputDeviceWriterFactory";
	public static final String FIX_OUTPUT_WRITER_CLASS =
			"com.tplus.transform.runtime.external.handler.fix.FIXOutputDeviceWriterFactory";

	/**
	 * Every registry and help map must stay above the static block. Static initializers run in
	 * textual order, so a map declared below it would be replaced by an empty one after being
	 * filled.
	 */
	private static ClassTypeMap inputHandlerTypesMap = new ClassTypeMap();
	/**
	 * Gets a reference to all handler types
	 *
	 * @return Array containing handler types
	 */
	public static String[] getInputHandlerTypes()
	{
		// A new array is built on each call. Its order comes from a HashMap and is unspecified, so
		// callers should not rely on it.
		return inputHandlerTypesMap.getTypes();
	}

	/** Looks for the handler class given the type name
	 *
	 * @param typeName  Type name to scan for
	 * @return Class to which the type name is mapped. Null if type name cannot be found
	 * 
	 */
	public static String getInputHandlerClass(String typeName)
	{
		return inputHandlerTypesMap.getClassName(typeName);
	}

	/** Looks for the handler type given the class
	 *
	 * @param className  Classname to scan for
	 * @return Type to which the class is mapped. Null if class cannot be found
	 */
	public static String getInputHandlerType(String className)
	{
		// Both the handler.* class names and the three aliases (file, mq, fix) resolve here. Any
		// other class, including null, gives null.
		return inputHandlerTypesMap.getTypeName(className);
	}

	private static ClassTypeMap outputHandlerTypesMap = new ClassTypeMap();
	/**
	 * Gets a reference to all handler types
	 *
	 * @return Array containing handler types
	 */
	public static String[] getOutputHandlerTypes()
	{
		return outputHandlerTypesMap.getTypes();
	}

	/** Looks for the handler class given the type name
	 *
	 * @param typeName  Type name to scan for
	 * @return Class to which the type name is mapped. Null if type name cannot be found
	 *
	 */
	public static String getOutputHandlerClass(String typeName)
	{
		return outputHandlerTypesMap.getClassName(typeName);
	}

	/** Looks for the handler type given the class
	 *
	 * @param handlerClassName  Classname to scan for
	 * @return Type to which the class is mapped. Null if class cannot be found
	 */
	public static String getOutputHandlerType(String handlerClassName)
	{
		return outputHandlerTypesMap.getTypeName(handlerClassName);
	}

	private static ClassTypeMap queueAdapterTypesMap = new ClassTypeMap();
	/**
	 * Gets a reference to all queue adapter types
	 *
	 * @return Array containing queue adapter types
	 */
	public static String[] getAdapterTypes()
	{
		return queueAdapterTypesMap.getTypes();
	}

	/** Looks for the adapter class given the type name
	 *
	 * @param typeName  Type name to scan for
	 * @return Class to which the type name is mapped. Null if type name cannot be found
	 *
	 */
	public static String getAdapterClass(String typeName)
	{
		return queueAdapterTypesMap.getClassName(typeName);
	}

	/** Looks for the adapter type given the class
	 *
	 * @param className  Classname to scan for
	 * @return Type to which the class is mapped. Null if class cannot be found
	 */
	public static String getAdapterType(String className)
	{
		// A null class name is mapped to JNDI here. An empty class name also reaches JNDI, through
		// the registration in the static block.
		if(className == null)
		{
			// We return the JNDI adapter in this case
			return JNDI;
		}
		else
		{
			return queueAdapterTypesMap.getTypeName(className);
		}
	}

	public static ClassTypeMap outputWritersMap = new ClassTypeMap();

	static
	{
		// The three-argument form adds an alias class that resolves to the same type.
		// getInputHandlerClass still always returns the *_CLASS name, never the alias.
		inputHandlerTypesMap.add(FILE_INPUT_HANDLER, FILE_INPUT_HANDLER_CLASS, FILE_INPUT_HANDLER_ALIAS_CLASS);
		inputHandlerTypesMap.add(QUEUE_INPUT_HANDLER, QUEUE_INPUT_HANDLER_CLASS, QUEUE_INPUT_HANDLER_ALIAS_CLASS);
		inputHandlerTypesMap.add(FTP_INPUT_HANDLER, FTP_INPUT_HANDLER_CLASS);
		inputHandlerTypesMap.add(MAIL_INPUT_HANDLER, MAIL_INPUT_HANDLER_CLASS);
		inputHandlerTypesMap.add(FIX_INPUT_HANDLER, FIX_INPUT_HANDLER_CLASS, FIX_INPUT_HANDLER_ALIAS_CLASS);
		inputHandlerTypesMap.add(QUARTZ_INPUT_HANDLER, QUARTZ_INPUT_HANDLER_CLASS);
		inputHandlerTypesMap.add(HTTP_INPUT_HANDLER, HTTP_INPUT_HANDLER_CLASS);
		inputHandlerTypesMap.add(SOAP_INPUT_HANDLER, SOAP_INPUT_HANDLER_CLASS);

		// Only two output handler types exist, and neither has a help ID, so the help getters
		// return null for them.
		outputHandlerTypesMap.add(RMI_OUTPUT_HANDLER, RMI_OUTPUT_HANDLER_CLASS);
		outputHandlerTypesMap.add(QUEUE_OUTPUT_HANDLER, QUEUE_OUTPUT_HANDLER_CLASS);

		// Writer types reuse the strings "file", "mq", "ftp", "mail" and "fix" of the input
		// handler types. They live in separate maps, so they do not clash.
		outputWritersMap.add(FILE_OUTPUT_WRITER, FILE_OUTPUT_WRITER_CLASS,FILE_OUTPUT_WRITER_ALIAS_CLASS);
		outputWritersMap.add(QUEUE_OUTPUT_WRITER, QUEUE_OUTPUT_WRITER_CLASS,QUEUE_OUTPUT_WRITER_ALIAS_CLASS);
		outputWritersMap.add(FTP_OUTPUT_WRITER, FTP_OUTPUT_WRITER_CLASS);
		outputWritersMap.add(MAIL_OUTPUT_WRITER, MAIL_OUTPUT_WRITER_CLASS);
		outputWritersMap.add(FIX_OUTPUT_WRITER, FIX_OUTPUT_WRITER_CLASS, FIX_OUTPUT_WRITER_ALIAS_CLASS);

		// Adapter types are full labels rather than short keys, and getAdapterTypes and
		// getAdapterType return them exactly as written.
		queueAdapterTypesMap.add(IBM_MQ_ADAPTER, IBM_MQ_ADAPTER_CLASS);
		queueAdapterTypesMap.add(IBM_MQ_NATIVE_ADAPTER, IBM_MQ_NATIVE_ADAPTER_CLASS);
		queueAdapterTypesMap.add(SUN_JMQ_ADAPTER, SUN_JMQ_ADAPTER_CLASS);
		// JNDI is registered with an empty class name, so getAdapterClass(JNDI) returns "" rather
		// than null, and getAdapterType("") returns JNDI.
		queueAdapterTypesMap.add(JNDI, "");

		// Keys must be exactly the type strings registered above, or the help lookup for that type
		// returns null.
		inputHandlersHelpIDMap.put(FILE_INPUT_HANDLER, FILE_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(QUEUE_INPUT_HANDLER, QUEUE_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(FTP_INPUT_HANDLER, FTP_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(MAIL_INPUT_HANDLER, MAIL_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(FIX_INPUT_HANDLER, FIX_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(QUARTZ_INPUT_HANDLER, QUARTZ_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(HTTP_INPUT_HANDLER, HTTP_INPUT_HANDLER_HELP_ID);
		inputHandlersHelpIDMap.put(SOAP_INPUT_HANDLER, SOAP_INPUT_HANDLER_HELP_ID);

		outputWritersHelpIDMap.put(FILE_OUTPUT_WRITER, FILE_OUTPUT_WRITER_HELP_ID);
		outputWritersHelpIDMap.put(QUEUE_OUTPUT_WRITER, QUEUE_OUTPUT_WRITER_HELP_ID);
		outputWritersHelpIDMap.put(FTP_OUTPUT_WRITER, FTP_OUTPUT_WRITER_HELP_ID);
		outputWritersHelpIDMap.put(MAIL_OUTPUT_WRITER, MAIL_OUTPUT_WRITER_HELP_ID);
		outputWritersHelpIDMap.put(FIX_OUTPUT_WRITER, FIX_OUTPUT_WRITER_HELP_ID);

	}

	public static String[] getOutputWriterTypes()
	{
		return outputWritersMap.getTypes();
	}

	public static String getOutputWriterClass(String type)
	{
		return outputWritersMap.getClassName(type);
	}

	public static String getOutputWriterType(String className)
	{
		// Null gives the file writer as the default type. An unregistered class name gives null.
		if(className == null)
		{
			return FILE_OUTPUT_WRITER;
		}
		else
		{
			return outputWritersMap.getTypeName(className);
		}
	}

	/**
	 * Returns null for a type without a help entry, including null.
	 */
	public static String getInputHandlderHelpId(String type) {
		return (String) inputHandlersHelpIDMap.get(type);
	}

	public static String getOutputWriterHelpId(String type) {
		return (String) outputWritersHelpIDMap.get(type);
	}
}
