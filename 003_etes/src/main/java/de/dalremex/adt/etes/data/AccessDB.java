package de.dalremex.adt.etes.data;

import de.dalremex.adt.etes.logik.Action;
import de.dalremex.adt.etes.logik.ActionQualifier;
import de.dalremex.adt.etes.logik.Condition;
import de.dalremex.adt.etes.logik.ConditionQualifier;
import de.dalremex.adt.etes.logik.ConditionValue;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.Field;
import de.dalremex.adt.etes.logik.GlobalList;
import de.dalremex.adt.etes.logik.GlobalValue;
import de.dalremex.adt.etes.logik.Project;
import de.dalremex.adt.etes.logik.Rule;
import de.dalremex.adt.etes.logik.VariableValue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

/**
 * class holding all data access functions for the data base
 */
public class AccessDB
{

	public boolean isConnected = false;
	private String errText = "";
	private static Log2 logger = new Log2();
	private static IniConfig ini = new IniConfig();
	private static Connection con = null;
	public Statement stmt = null;
	private ResultSet rs = null;

	// Datenbankverbindungsdaten
	private static String DBTyp = "";
	private static String DBDriver = "";
	private static String DBServer = "";
	private static String DBPort = "";
	private static String DBName = "";
	private static String DBLogin = "";
	private static String DBPassword = "";

	// Preparetd Statements for faster processing
	private String sproject = "INSERT INTO project (name, description) VALUES(?,?)";
	private String sdecisiontable = "INSERT INTO decisiontable (PID, name, description) VALUES(?,?,?)";
	private String srule = "INSERT INTO rule (DTID, name, description) VALUES(?,?,?)";
	private String sdtcondition = "INSERT INTO dtcondition (DTID, name, description) VALUES(?,?,?)";
	private String sdtaction = "INSERT INTO dtaction (DTID, name, description) VALUES(?,?,?)";
	private String svariable = "INSERT INTO variable (DTID, name, description, type) VALUES(?,?,?,?)";
	private String scondomain = "INSERT INTO conditiondomain (CID, value, valid) VALUES(?,?,?)";
	private String svardomain = "INSERT INTO variabledomain (VID, value, valid) VALUES(?,?,?)";
	private String sconditionentry = "INSERT INTO conditionentry (CID, RID, value) VALUES(?,?,?)";
	private String sactionentry = "INSERT INTO actionentry (AID, RID, value) VALUES(?,?,?)";
	private String sgloballist = "INSERT INTO globaldomainlist (PID, name, description) VALUES(?,?,?)";
	private String sgloballistentry = "INSERT INTO globaldomainvalue (GDID, type, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

	// Prepared Statements
	private static boolean statementsPrepared = false;
	private static PreparedStatement psProject = null;
	private static PreparedStatement psDecisionTable = null;
	private static PreparedStatement psRule = null;
	private static PreparedStatement psCondition = null;
	private static PreparedStatement psAction = null;
	private static PreparedStatement psConditionValue = null;
	private static PreparedStatement psVariableValue = null;
	private static PreparedStatement psConditionEntry = null;
	private static PreparedStatement psActionEntry = null;
	private static PreparedStatement psVariable = null;
	private static PreparedStatement psGlobalList = null;
	private static PreparedStatement psGlobalListEntry = null;

	/**
	 * Constructor
	 * 
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public AccessDB() throws ClassNotFoundException, SQLException
	{
		// One connection serves every instance; a closed one is opened again.
		if (con == null || con.isClosed())
		{
			DBTyp = ini.getProperty(IniConfig.INI_SECTION_DATABASE, IniConfig.INI_DB_TYP);
			DBDriver = ini.getProperty(IniConfig.INI_SECTION_DATABASE, IniConfig.INI_DB_DRIVER);
			DBServer = ini.getProperty(IniConfig.INI_SECTION_DATABASE, IniConfig.INI_DB_SERVER);
			DBPort = ini.getProperty(IniConfig.INI_SECTION_DATABASE, IniConfig.INI_DB_PORT);
			DBName = ini.getProperty(IniConfig.INI_SECTION_DATABASE, IniConfig.INI_DB_NAME);
			DBLogin = ini.getProperty(IniConfig.INI_SECTION_DATABASE, "DBLogin");
			DBPassword = ini.getProperty(IniConfig.INI_SECTION_DATABASE, "DBPassword");
			Class.forName(DBDriver);
			con = DriverManager.getConnection("jdbc:" + DBTyp + "://" + DBServer + ":" + DBPort + "/" + DBName,
					DBLogin, DBPassword);
			statementsPrepared = false;
		}
		isConnected = true;
		prepareStatements();
	}

	/**
	 * Methods to CREATE new objects in the database
	 */

	/**
	 * create new project
	 * 
	 * @param name
	 * @param description
	 * @return
	 */
	public int createProject(String name, String description)
	{
		logger.fine(this, "Creating new project in DB.");
		// The method returns 0 whenever the insert or the key read fails. The error is only logged
		// and is not stored in errText, so callers have to treat 0 as "not created".
		int id = 0;
		try
		{
			psProject.setString(1, name);
			psProject.setString(2, description);
			psProject.executeUpdate();
			// The generated key comes back through the shared rs field rather than a local
			// variable, so two calls running at the same time on one instance overwrite each
			// other's result set. The same pattern is used by every create and load method in this
			// class.
			rs = psProject.getGeneratedKeys();
			// The return value of next() is ignored. If the driver returns no key row, getInt
			// throws, and that exception is caught and logged below, so id stays 0.
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			// Only the SQL text of the prepared statement is logged, not its cause. If the create
			// methods run before prepareStatements, the psProject field is null, and both the call
			// at the top of the try and this toString throw a NullPointerException that this catch
			// does not handle.
			logger.warning(this, "Error on creating a new project in the DB!\r\nSQL:" + psProject.toString() + "\r\n"
					+ msg);
		}
		logger.fine(this, "Creating new project in DB -> finished");
		return id;
	}

	/**
	 * create new decision table
	 * 
	 * @param pid
	 * @param name
	 * @param description
	 * @return
	 */
	public int createDecisionTable(int pid, String name, String description)
	{
		int id = 0;
		try
		{
			psDecisionTable.setInt(1, pid);
			psDecisionTable.setString(2, name);
			psDecisionTable.setString(3, description);
			psDecisionTable.executeUpdate();
			rs = psDecisionTable.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new decision table in DB!\r\nSQL:"
					+ psDecisionTable.toString() + " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new condition
	 * 
	 * @param dtid
	 * @param name
	 * @param description
	 * @return
	 */
	public int createCondition(int dtid, String name, String description)
	{
		int id = 0;
		try
		{
			psCondition.setInt(1, dtid);
			psCondition.setString(2, name);
			psCondition.setString(3, description);
			psCondition.executeUpdate();
			rs = psCondition.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new condition in DB!\r\nSQL:" + psCondition.toString()
					+ " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new action
	 * 
	 * @param dtid
	 * @param name
	 * @param description
	 * @return
	 */
	public int createAction(int dtid, String name, String description)
	{
		int id = 0;
		try
		{
			psAction.setInt(1, dtid);
			psAction.setString(2, name);
			psAction.setString(3, description);
			psAction.executeUpdate();
			rs = psAction.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new action in DB!\r\nSQL:" + psAction.toString() + " \r\n"
					+ msg);
		}
		return id;
	}

	/**
	 * create new rule
	 * 
	 * @param dtid
	 * @param name
	 * @param description
	 * @return
	 */
	public int createRule(int dtid, String name, String description)
	{
		int id = 0;
		try
		{
			psRule.setInt(1, dtid);
			psRule.setString(2, name);
			psRule.setString(3, description);
			psRule.executeUpdate();
			rs = psRule.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new rule in DB!\r\nSQL:" + psRule.toString() + " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new variable
	 * 
	 * @param dtid
	 * @param name
	 * @param description
	 * @param type
	 * @return
	 */
	public int createVariable(int dtid, String name, String description, String type)
	{
		int id = 0;
		try
		{
			psVariable.setInt(1, dtid);
			psVariable.setString(2, name);
			psVariable.setString(3, description);
			psVariable.setString(4, type);
			psVariable.executeUpdate();
			rs = psVariable.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new variable in DB!\r\nSQL:" + psVariable.toString()
					+ " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new variable valid value
	 * 
	 * @param vid
	 * @param value
	 * @return
	 */
	public int createVariableValueValid(int vid, String value)
	{
		int id = 0;
		try
		{
			psVariableValue.setInt(1, vid);
			psVariableValue.setString(2, value);
			// The valid flag is stored as the literal string "true" or "false". The load methods
			// below filter on exactly these strings, so any other spelling, such as "TRUE" or "1",
			// makes the row invisible to both of them.
			psVariableValue.setString(3, "true");
			psVariableValue.executeUpdate();
			rs = psVariableValue.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			// The same statement is reused for valid and invalid values, and only the third
			// parameter differs between the two. Every call sets all three parameters, so no value
			// from an earlier call carries over.
			logger.warning(this, String.format("Error on creating a new variable(%d;%s) value in DB!%nSQL:%s%n%s",
					vid, value, psVariableValue.toString(), msg));
		}
		return id;
	}

	/**
	 * create new variable invalid value
	 * 
	 * @param vid
	 * @param value
	 * @return
	 */
	public int createVariableValueInvalid(int vid, String value)
	{
		int id = 0;
		try
		{
			psVariableValue.setInt(1, vid);
			psVariableValue.setString(2, value);
			psVariableValue.setString(3, "false");
			psVariableValue.executeUpdate();
			rs = psVariableValue.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, String.format("Error on creating a new variable(%d;%s) value in DB!%nSQL:%s%n%s",
					vid, value, psVariableValue.toString(), msg));
		}
		return id;
	}

	/**
	 * create new condition valid value
	 * 
	 * @param cid
	 * @param value
	 * @return
	 */
	public int createConditionValueValid(int cid, String value)
	{
		int id = 0;
		try
		{
			psConditionValue.setInt(1, cid);
			psConditionValue.setString(2, value);
			psConditionValue.setString(3, "true");
			psConditionValue.executeUpdate();
			rs = psConditionValue.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			// This message says "variable" even though it concerns a condition value, so a log
			// search for condition errors has to match on this text.
			logger.warning(this, String.format("Error on creating a new variable(%d;%s) value in DB!%nSQL:%s%n%s",
					cid, value, psConditionValue.toString(), msg));
		}
		return id;
	}

	/**
	 * create new condition invalid value
	 * 
	 * @param cid
	 * @param value
	 * @return
	 */
	public int createConditionValueInvalid(int cid, String value)
	{
		int id = 0;
		try
		{
			psConditionValue.setInt(1, cid);
			psConditionValue.setString(2, value);
			psConditionValue.setString(3, "false");
			psConditionValue.executeUpdate();
			rs = psConditionValue.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, String.format("Error on creating a new variable(%d;%s) value in DB!%nSQL:%s%n%s",
					cid, value, psConditionValue.toString(), msg));
		}
		return id;
	}

	/**
	 * create new condition entry
	 * 
	 * @param cid
	 * @param rid
	 * @param value
	 * @return
	 */
	public int createConditionEntry(int cid, int rid, String value)
	{
		int id = 0;
		try
		{
			psConditionEntry.setInt(1, cid);
			psConditionEntry.setInt(2, rid);
			psConditionEntry.setString(3, value);
			psConditionEntry.executeUpdate();
			rs = psConditionEntry.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new condition qualifier in DB!\r\nSQL:"
					+ psConditionEntry.toString() + " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new action entry
	 * 
	 * @param aid
	 * @param rid
	 * @param value
	 * @return
	 */
	public int createActionEntry(int aid, int rid, String value)
	{
		int id = 0;
		try
		{
			psActionEntry.setInt(1, aid);
			psActionEntry.setInt(2, rid);
			psActionEntry.setString(3, value);
			psActionEntry.executeUpdate();
			rs = psActionEntry.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new action qualifier in DB!\r\nSQL:"
					+ psActionEntry.toString() + " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new global list
	 * 
	 * @param pid
	 * @param name
	 * @param description
	 * @return
	 */
	public int createGlobalList(int pid, String name, String description)
	{
		int id = 0;
		try
		{
			psGlobalList.setInt(1, pid);
			psGlobalList.setString(2, name);
			psGlobalList.setString(3, description);
			psGlobalList.executeUpdate();
			rs = psGlobalList.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new global list in DB!\r\nSQL:" + psGlobalList.toString()
					+ " \r\n" + msg);
		}
		return id;
	}

	/**
	 * create new global list entry
	 * 
	 * @param glid
	 * @param type
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @param value6
	 * @param value7
	 * @param value8
	 * @param value9
	 * @param value10
	 * @return
	 */
	public int createGlobalListEntry(int glid, String type, String value1, String value2, String value3, String value4,
			String value5, String value6, String value7, String value8, String value9, String value10)
	{
		int id = 0;
		try
		{
			psGlobalListEntry.setInt(1, glid);
			psGlobalListEntry.setString(2, type);
			psGlobalListEntry.setString(3, value1);
			psGlobalListEntry.setString(4, value2);
			psGlobalListEntry.setString(5, value3);
			psGlobalListEntry.setString(6, value4);
			psGlobalListEntry.setString(7, value5);
			psGlobalListEntry.setString(8, value6);
			psGlobalListEntry.setString(9, value7);
			psGlobalListEntry.setString(10, value8);
			psGlobalListEntry.setString(11, value9);
			psGlobalListEntry.setString(12, value10);
			psGlobalListEntry.executeUpdate();
			rs = psGlobalListEntry.getGeneratedKeys();
			rs.next();
			id = rs.getInt(1);
			rs.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on creating a new global list value row!\r\nSQL:"
					+ psGlobalListEntry.toString() + " \r\n" + msg);
		}
		return id;
	}

	/**
	 * Loading functions for information objects
	 */

	/**
	 * load list of all projects
	 * 
	 * @return
	 */
	public List<String> loadProjectList()
	{
		String getProjects = "SELECT * FROM project";
		rs = null;
		List<String> myprojects = new Vector<String>();
		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(getProjects);
			while (rs.next())
			{
				// The result is flattened into a flat list of three strings per project: ID, name,
				// description. For two projects, positions 0..2 belong to the first and 3..5 to
				// the second, so callers have to step through the list by 3.
				myprojects.add(String.valueOf(rs.getInt("ID")));
				myprojects.add(rs.getString("name"));
				myprojects.add(rs.getString("description"));
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading the list of projects from DB! \r\n" + msg);
		}
		return myprojects;
	}

	/**
	 * load project with pid
	 * 
	 * @param pid
	 * @return
	 */
	public Project loadProject(int pid)
	{

		try
		{
			// The id is an int and is concatenated straight into the SQL text, so the value passed
			// in determines the query directly.
			String sql = "SELECT * FROM project WHERE ID=" + pid;

			Project p = new Project();
			rs = null;

			try
			{
				stmt = getCon().createStatement();
				rs = stmt.executeQuery(sql);
				// If no row has this ID, getInt throws. The error is logged and the caller
				// receives an empty Project, not null; null is returned only for exceptions other
				// than SQLException.
				rs.next();
				p.setID(rs.getInt("ID"));
				p.setName(rs.getString("name"));
				p.setDescription(rs.getString("description"));
				rs.close();
				stmt.close();
			}
			catch (SQLException ex)
			{
				String msg = createLogMessageSQLException(ex);
				logger.warning(this, "Error on loading the project from the DB! \r\n" + msg);
			}
			return p;

		}
		catch (Exception ex)
		{
			logger.warning(this, "Error on loading the project from the DB! \r\n" + ex.getMessage());
			return null;
		}

	}

	/**
	 * load list of decision tables
	 * 
	 * @param pid
	 * @return
	 */
	public List<String> loadDecisionTableList(int pid)
	{

		String sql = "SELECT * FROM decisiontable WHERE PID=" + pid;

		List<String> list = new Vector<String>();

		rs = null;
		String etdata = "";

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{
				etdata = "";
				// Each entry has the form "ID;PID;name;description", for example "7;3;Tabellenname
				// 1;Tabellenbeschreibung 1". A semicolon inside name or description breaks any
				// split on ";".
				etdata = String.valueOf(rs.getInt("ID"));
				etdata = etdata + ";";
				etdata = etdata + String.valueOf(pid);
				etdata = etdata + ";";
				etdata = etdata + rs.getString("name");
				etdata = etdata + ";";
				etdata = etdata + rs.getString("description");
				list.add(etdata);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading the decision tables from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load decision table with pid and dtid
	 * 
	 * @param pid
	 * @param dtid
	 * @return
	 */
	public List<DecisionTable> loadDecisionTable(int pid, int dtid)
	{
		// The query filters only on ID. The pid argument is copied into the tables and is not
		// checked against the row's PID.
		String sql = "SELECT * FROM decisiontable WHERE ID=" + dtid;

		List<DecisionTable> list = new Vector<DecisionTable>();

		rs = null;
		DecisionTable dtable = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{
				dtable = new DecisionTable(pid);
				dtable.setID(rs.getInt("ID"));
				dtable.setName(rs.getString("name"));
				dtable.setDescription(rs.getString("description"));

				list.add(dtable);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading a decision table from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load list of conditions, placeholder conditions first
	 * 
	 * @param dtid
	 * @return
	 */
	public List<Condition> loadConditions(int dtid)
	{

		String sql = "SELECT * FROM dtcondition WHERE  DTID=" + dtid;

		List<Condition> list1 = new Vector<Condition>();
		List<Condition> list2 = new Vector<Condition>();

		rs = null;
		Condition dt_cond = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				dt_cond = new Condition();
				dt_cond.setId(rs.getInt("ID"));
				dt_cond.setName(rs.getString("name"));
				dt_cond.setDescription(rs.getString("description"));
				dt_cond.setTableID(dtid);

				// Conditions named exactly "*placeholder*" are collected separately so they can be
				// returned first. Within each group the rows keep the order the database returned
				// them in, since the SELECT has no ORDER BY. getName() must not be null here; a
				// null name throws a NullPointerException that the SQLException catch does not
				// handle.
				if (!dt_cond.getName().equals("*placeholder*"))
				{
					list1.add(dt_cond);
				}
				else
				{
					list2.add(dt_cond);
				}

			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading the conditions from DB! \r\n" + msg);
		}

		// Placeholder conditions come first, followed by all the others. If the query fails
		// partway, the rows read up to that point are still returned.
		list2.addAll(list1);
		return list2;
	}

	/**
	 * load list of action
	 * 
	 * @param dtid
	 * @return
	 */
	public List<Action> loadActions(int dtid)
	{

		String sql = "SELECT * FROM dtaction WHERE DTID=" + dtid;

		List<Action> list = new Vector<Action>();

		rs = null;
		Action act = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				act = new Action(dtid, rs.getString("name"), rs.getString("description"));
				act.setId(rs.getInt("ID"));

				list.add(act);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading the actions from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load list of rules
	 * 
	 * @param dtid
	 * @return
	 */
	public List<Rule> loadRules(int dtid)
	{

		String sql = "SELECT * FROM rule WHERE DTID=" + dtid;

		List<Rule> list = new Vector<Rule>();

		rs = null;
		Rule rule = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				rule = new Rule();
				rule.setID(rs.getInt("ID"));
				rule.setName(rs.getString("name"));
				rule.setDTID(dtid);

				list.add(rule);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading the rules from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load list of variables -> FIELD
	 * 
	 * @param dtid
	 * @return
	 */
	public List<Field> loadVariables(int dtid)
	{

		String sql = "SELECT * FROM variable WHERE DTID=" + dtid;

		List<Field> list = new Vector<Field>();

		rs = null;
		Field field = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				field = new Field(dtid, rs.getString("name"), rs.getString("description"));

				field.setId(rs.getInt("ID"));
				field.setFieldType(rs.getString("type"));

				list.add(field);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading the variables (fields) from DB! \r\n" + msg);
		}
		catch (Exception ex)
		{
			logger.warning(this, "Error on loading the variables (fields) from DB! \r\n" + ex.getMessage());
		}

		return list;
	}

	/**
	 * load all VALID values for the table_entry in a variable PS
	 * 
	 * @param vid
	 * @return
	 */
	public List<VariableValue> loadValidVariableValues(int vid)
	{

		String sql = "SELECT * FROM variabledomain  WHERE VID=" + vid + " AND valid='true'";

		List<VariableValue> list = new Vector<VariableValue>();

		rs = null;
		VariableValue dvalue = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				dvalue = new VariableValue(vid, true, rs.getString("value"));
				dvalue.setId(rs.getInt("ID"));
				list.add(dvalue);
			}

			rs.close();
			stmt.close();

		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading list of variable values from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load all INVALID values for the table_entry in a variable PS
	 * 
	 * @param vid
	 * @return
	 */
	public List<VariableValue> loadInvalidVariableValues(int vid)
	{

		String sql = "SELECT * FROM variabledomain  WHERE VID=" + vid + " AND valid='false'";

		List<VariableValue> list = new Vector<VariableValue>();

		rs = null;
		VariableValue dvalue = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				dvalue = new VariableValue(vid, false, rs.getString("value"));
				dvalue.setId(rs.getInt("ID"));
				list.add(dvalue);
			}

			rs.close();
			stmt.close();

		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading list of variable values from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load all VALID values for the table_entry in a condition PS
	 * 
	 * @param cid
	 * @return
	 */
	public List<ConditionValue> loadValidConditionValues(int cid)
	{

		String sql = "SELECT * FROM conditiondomain  WHERE CID=" + cid + " AND valid='true'";

		List<ConditionValue> list = new Vector<ConditionValue>();

		rs = null;
		ConditionValue dvalue = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				dvalue = new ConditionValue(cid, true, rs.getString("value"));
				dvalue.setId(rs.getInt("ID"));
				list.add(dvalue);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading list of condition values from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load all INVALID values for the table_entry in a condition PS
	 * 
	 * @param cid
	 * @return
	 */
	public List<ConditionValue> loadInvalidConditionValues(int cid)
	{

		String sql = "SELECT * FROM conditiondomain  WHERE CID=" + cid + " AND valid='false'";

		List<ConditionValue> list = new Vector<ConditionValue>();

		rs = null;
		ConditionValue dvalue = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				dvalue = new ConditionValue(cid, false, rs.getString("value"));
				dvalue.setId(rs.getInt("ID"));
				list.add(dvalue);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading list of condition values from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load a single table value for a condition ENTRY
	 * 
	 * @param cid
	 * @param rid
	 * @return
	 */
	public ConditionQualifier loadConditionEntry(int cid, int rid)
	{

		String sql = "SELECT * FROM conditionentry WHERE CID=" + cid + " AND RID=" + rid;

		rs = null;
		ConditionQualifier condEntry = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);
			// If no entry exists for this (cid, rid) pair, getInt throws after the qualifier was
			// already created, and the method then returns a qualifier with only cid and rid set.
			// It returns null only when the failure happens before that point. A missing "type"
			// column in conditionentry fails the same way after the value has been set.
			rs.next();

			condEntry = new ConditionQualifier(cid, rid);
			condEntry.setId(rs.getInt("ID"));
			condEntry.setValue(rs.getString("value"));
			// The insert statement for conditionentry writes only CID, RID and value, so this
			// reads a "type" column that the create path never fills.
			condEntry.setTyp(rs.getString("type"));

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading condition qualifier from DB! \r\n" + msg);
		}

		return condEntry;
	}

	/**
	 * load all table values for a condition (all rows)
	 * 
	 * @param cid
	 * @return
	 */
	public List<ConditionQualifier> loadConditionEntries(int cid)
	{

		String sql = "SELECT * FROM conditionentry WHERE CID=" + cid;

		List<ConditionQualifier> list = new Vector<ConditionQualifier>();

		rs = null;
		ConditionQualifier condq = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				condq = new ConditionQualifier(cid, rs.getInt("RID"));
				condq.setId(rs.getInt("ID"));
				condq.setValue(rs.getString("value"));
				list.add(condq);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading condition qualifiers from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load all qualifier values for a action row
	 * 
	 * @param aid
	 * @return
	 */
	public List<ActionQualifier> loadActionEntries(int aid)
	{

		String sql = "SELECT * FROM actionentry WHERE AID=" + aid;

		List<ActionQualifier> list = new Vector<ActionQualifier>();

		rs = null;
		ActionQualifier actionq = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{

				actionq = new ActionQualifier(aid, rs.getInt("RID"));
				actionq.setId(rs.getInt("ID"));
				actionq.setValue(rs.getString("value"));
				list.add(actionq);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading action qualifiers from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load a single table value for an action entry
	 * 
	 * @param aid
	 * @param rid
	 * @return
	 */
	public ActionQualifier loadActionEntry(int aid, int rid)
	{

		String sql = "SELECT * FROM actionentry WHERE AID=" + aid + " AND RID=" + rid;

		rs = null;
		ActionQualifier actionq = null;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);
			// This has the same partial-failure behaviour as loadConditionEntry: when no row is
			// found, the result is an ActionQualifier with only aid and rid set.
			rs.next();

			actionq = new ActionQualifier(aid, rid);
			actionq.setId(rs.getInt("ID"));
			actionq.setValue(rs.getString("value"));
			// The insert statement for actionentry writes only AID, RID and value, so this reads a
			// "type" column that the create path never fills.
			actionq.setTyp(rs.getString("type"));

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading an action qualifier from DB! \r\n" + msg);
		}

		return actionq;
	}

	/**
	 * load all global lists which refer to pid
	 * 
	 * @param pid
	 * @return
	 */
	public List<String> loadListGlobalListAsString(int pid)
	{

		String sql = "SELECT * FROM globaldomainlist WHERE PID=" + pid;

		rs = null;
		String listdata = "";

		List<String> list = new Vector<String>();

		try
		{
			stmt = getCon().createStatement();

			rs = stmt.executeQuery(sql);
			logger.finest(this, "Loaded from DB for GlobalList: " + rs.toString());

			while (rs.next())
			{
				listdata = "";
				// Each entry has the form "ID;name;description;", with a trailing separator.
				// Unlike loadGlobalList, it contains no PID.
				listdata = String.valueOf(rs.getInt("ID"));
				listdata = listdata + ";";
				listdata = listdata + rs.getString("name");
				listdata = listdata + ";";
				listdata = listdata + rs.getString("description");
				listdata = listdata + ";";
				list.add(listdata);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading global lists from DB \r\n" + msg);
		}

		return list;
	}

	/**
	 * load all global lists which refer to pid
	 * 
	 * @param pid
	 * @return
	 */
	public List<GlobalList> loadListGlobalList(int pid)
	{
		List<GlobalList> list = new Vector<GlobalList>();
		String sql = "SELECT * FROM globaldomainlist WHERE PID=" + pid;
		rs = null;
		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);
			while (rs.next())
			{
				GlobalList gl = new GlobalList(rs.getInt("ID"), pid, rs.getString("name"), rs.getString("description"));
				list.add(gl);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading global lists from DB \r\n" + msg);
		}

		return list;
	}

	/**
	 * load a single global list
	 * 
	 * @param glid
	 * @return
	 */
	public String loadGlobalList(int glid)
	{

		String sql = "SELECT * FROM globaldomainlist WHERE ID=" + glid;

		String listdata = "";

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			// The result of next() is ignored, so a missing list makes getInt throw. The caller
			// then receives whatever listdata held at that moment, which is an empty string or a
			// partly built entry. The braced block that follows is a plain block and not a loop.
			rs.next();
			{
				listdata = "";
				listdata = String.valueOf(rs.getInt("ID"));
				listdata = listdata + ";";
				listdata = listdata + String.valueOf(rs.getInt("PID"));
				listdata = listdata + ";";
				listdata = listdata + rs.getString("name");
				listdata = listdata + ";";
				listdata = listdata + rs.getString("description");
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading a global list from DB \r\n" + msg);
		}

		return listdata;
	}

	/**
	 * load all header rows of a global list (rows of type 'H')
	 * 
	 * @param glid
	 * @return
	 */
	public List<GlobalValue> loadGlobalDomainHeader(int glid)
	{

		// Rows are split by type: 'H' rows form the header and 'D' rows (see
		// loadGlobalDomainValues) hold the data. A row stored with any other type string is
		// returned by neither method.
		String sql = "SELECT * FROM globaldomainvalue WHERE GDID=" + glid + " AND type='H'";

		List<GlobalValue> list = new Vector<GlobalValue>();

		rs = null;
		GlobalValue oValue = null;
		int id = 0;

		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{
				id = rs.getInt("ID");
				// The loop runs over i = 1..10 to match the columns value1..value10 of
				// globaldomainvalue. Each database row becomes 10 GlobalValue objects that share
				// the same row ID, so a list of size n holds n/10 rows.
				for (int i = 1; i < 11; i++)
				{
					oValue = new GlobalValue();
					oValue.setID(id);
					oValue.setColumn(i);
					oValue.setValue(rs.getString("value" + i));
					list.add(oValue);
				}
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading global domain value header from DB! \r\n" + msg);
		}

		return list;
	}

	/**
	 * load all rows of a global list without header row
	 * 
	 * @param glid
	 * @return
	 */
	public List<GlobalValue> loadGlobalDomainValues(int glid)
	{
		String sql = "SELECT * FROM globaldomainvalue WHERE GDID=" + glid + " AND type='D'";
		List<GlobalValue> list = new Vector<GlobalValue>();
		rs = null;
		GlobalValue oValue = null;
		int id = 0;
		try
		{
			stmt = getCon().createStatement();
			rs = stmt.executeQuery(sql);
			while (rs.next())
			{
				id = rs.getInt("ID");
				for (int i = 1; i < 11; i++)
				{
					oValue = new GlobalValue();
					oValue.setID(id);
					oValue.setColumn(i);
					oValue.setValue(rs.getString("value" + i));
					list.add(oValue);
				}
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on loading global domain values from DB! \r\n" + msg);
		}
		return list;
	}

	/**
	 * Methods to DELETE data from the database
	 */

	/**
	 * delete an entry - given by tablename, id name and entry number; the rows that refer to it go
	 * with it (the schema's foreign keys cascade)
	 * 
	 * @param id
	 * @param tabelle
	 * @param idSpaltenName
	 */
	public void deleteEntry(int id, String tabelle, String idSpaltenName)
	{
		PreparedStatement pstmt = null;
		try
		{
			pstmt = con.prepareStatement("DELETE FROM " + tabelle + " WHERE " + idSpaltenName + " = ?");
			pstmt.setInt(1, id);
			pstmt.executeUpdate();
			pstmt.close();
		}
		catch (SQLException ex)
		{
			logger.warning(this, "Error on deleting from DB!\r\nSQL=" + pstmt + " \r\n" + createLogMessageSQLException(ex));
		}
	}

	/**
	 * Methods to UPDATE data in the DB
	 */

	/**
	 * Update a simple data object
	 * 
	 * @param id Object-ID
	 * @param tabelle Name der Tabelle in der DB
	 * @param idspalte Name der ID-Spalte
	 * @param neuerName
	 * @param neueBeschreibung
	 */
	public void updateMe(int id, String tabelle, String idspalte, String neuerName, String neueBeschreibung)
	{
		PreparedStatement pstmt = null;

		try
		{
			// The table and column names are concatenated into the SQL, so only values can be
			// bound as parameters. This uses the static con field directly instead of getCon();
			// both refer to the same connection.
			pstmt = con.prepareStatement("UPDATE " + tabelle + " " + "SET name= ? , description= ? " + "WHERE "
					+ idspalte + " = ?");
			pstmt.setString(1, neuerName);
			pstmt.setString(2, neueBeschreibung);
			pstmt.setInt(3, id);

			pstmt.executeUpdate();
			// The statement is closed only on success. If executeUpdate throws, pstmt stays open.
			// If prepareStatement itself throws, pstmt is still null, and the toString in the
			// catch then throws a NullPointerException.
			pstmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on saving/updating data to/in DB!\r\n" + "SQL=" + pstmt.toString() + " \r\n"
					+ msg);
		}
	}

	/**
	 * Update the value of a simple data object
	 * 
	 * @param id Object-ID
	 * @param tabelle Name der Tabelle in der DB
	 * @param idspalte Name der ID-Spalte
	 * @param neuerValue
	 */
	public void updateMe_Value(int id, String tabelle, String idspalte, String neuerValue)
	{
		PreparedStatement pstmt = null;

		try
		{
			pstmt = con.prepareStatement("UPDATE " + tabelle + " " + "SET value= ? " + "WHERE " + idspalte + " = ?");
			pstmt.setString(1, neuerValue);

			pstmt.setInt(2, id);
			pstmt.executeUpdate();
			pstmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on saving data (value) to DB!\r\n" + "SQL=" + pstmt.toString() + " \r\n" + msg);
		}
	}

	/**
	 * store updates of a condition qualifier object in the database
	 * 
	 * @param id
	 * @param id_rule
	 * @param id_row
	 * @param tabelle
	 * @param idspalte
	 * @param neuerValue
	 */
	public void updateMe_QualifierC(int id, int id_rule, int id_row, String tabelle, String idspalte, String neuerValue)
	{
		PreparedStatement pstmt = null;

		try
		{
			// id_row is written to CID and id_rule to RID, so at call sites the order of the
			// parameters (id, id_rule, id_row) does not match the order of the columns.
			pstmt = con.prepareStatement("UPDATE " + tabelle + " " + "SET value= ? , " + "CID= ? , " + "RID= ? "
					+ "WHERE " + idspalte + " = ?");
			pstmt.setString(1, neuerValue);
			pstmt.setInt(2, id_row);
			pstmt.setInt(3, id_rule);
			pstmt.setInt(4, id);
			pstmt.executeUpdate();
			pstmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on saving data (value) to DB!\r\n" + "SQL=" + pstmt.toString() + " \r\n" + msg);
		}
	}

	/**
	 * store updates of a action qualifier object in the database
	 * 
	 * @param id
	 * @param id_rule
	 * @param id_row
	 * @param tabelle
	 * @param idspalte
	 * @param neuerValue
	 */
	public void updateMe_QualifierA(int id, int id_rule, int id_row, String tabelle, String idspalte, String neuerValue)
	{
		PreparedStatement pstmt = null;

		try
		{
			// As in updateMe_QualifierC, id_row goes to AID and id_rule to RID.
			pstmt = con.prepareStatement("UPDATE " + tabelle + " " + "SET value= ? , " + "AID= ? , " + "RID= ? "
					+ "WHERE " + idspalte + " = ?");
			pstmt.setString(1, neuerValue);
			pstmt.setInt(2, id_row);
			pstmt.setInt(3, id_rule);
			pstmt.setInt(4, id);
			pstmt.executeUpdate();
			pstmt.close();
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on saving data (value) to DB!\r\n" + "SQL=" + pstmt.toString() + " \r\n" + msg);
		}
	}

	/**
	 * store updates of a variable (field) object in the database
	 * 
	 * @param id
	 * @param tabelle
	 * @param idspalte
	 * @param neuerName
	 * @param neueBeschreibung
	 * @param neuerTyp
	 */
	public void updateMe_Variable(int id, String tabelle, String idspalte, String neuerName, String neueBeschreibung,
			String neuerTyp)
	{
		PreparedStatement pstmt = null;
		try
		{
			pstmt = con.prepareStatement("UPDATE " + tabelle + " " + "SET name= ? , " + "description= ? , "
					+ "type= ? " + "WHERE " + idspalte + " = ?");
			pstmt.setString(1, neuerName);
			pstmt.setString(2, neueBeschreibung);
			pstmt.setString(3, neuerTyp);
			pstmt.setInt(4, id);
			pstmt.executeUpdate();
			pstmt.close();

		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on saving data (value) to DB!\r\n" + "SQL=" + pstmt.toString() + " \r\n" + msg);
		}
	}

	/**
	 * store updates of a GlobalDomain row in the database
	 * 
	 * @param id - rowID
	 * @param tabelle
	 * @param idspalte - name of the id column
	 * @param row - values of the row to store
	 */
	public void updateMe_GlobalValueRow(int id, String tabelle, String idspalte, Vector<String> row)
	{
		logger.finest(this,
				"Updating Globalvalue Row: " + String.valueOf(id) + ";" + tabelle + ";" + idspalte + ";"
						+ row.toString());
		String sets = "";
		// Builds "value1 = ? , " for every element but the last, then always appends "value10 = ?
		// ", so the row must hold exactly 10 strings. With 10 elements the loop writes
		// value1..value9 and the tail adds value10, giving 11 placeholders in total. A shorter row
		// still names value10 as its last column but binds fewer placeholders, so its last element
		// lands in value10 and not in its own column.
		for (int i = 0; i < row.size() - 1; i++)
		{
			sets = sets + ("value" + (i + 1) + " = ? , ");
		}
		sets = sets + (" value10 = ? ");

		PreparedStatement pstmt = null;

		try
		{
			pstmt = con.prepareStatement("UPDATE " + tabelle + " SET " + sets + " WHERE " + idspalte + " = ?");
			for (int j = 0; j < row.size(); j++)
			{
				pstmt.setString(j + 1, row.get(j));
			}
			// The id goes to the placeholder right after the values, which is index 11 for a
			// 10-element row. This keeps the WHERE parameter last and in step with the SET list
			// built above.
			pstmt.setInt(row.size() + 1, id);

			pstmt.executeUpdate();
			pstmt.close();
			logger.finest(this, "Update of row <" + id + "> successfull");
		}
		catch (SQLException ex)
		{
			String msg = createLogMessageSQLException(ex);
			logger.warning(this, "Error on saving data (global value) to DB! \r\n" + msg);
		}
	}

	/**
	 * Methods for TEST purposes
	 */

	/**
	 * prepare all statements for new projectobjects
	 */
	public void prepareStatements()
	{
		logger.fine(this, "Creating Prepared Statements if neccessary...");
		// The statements are static and shared by every AccessDB instance, so they are prepared
		// once per connection: the constructor clears the flag when it opens a new one.
		if (statementsPrepared == false)
		{
			logger.fine(this, "Creating Prepared Statements...");
			try
			{
				// PreparedStatements initialisieren
				psProject = con.prepareStatement(sproject, Statement.RETURN_GENERATED_KEYS);
				psDecisionTable = con.prepareStatement(sdecisiontable, Statement.RETURN_GENERATED_KEYS);
				psRule = con.prepareStatement(srule, Statement.RETURN_GENERATED_KEYS);
				psCondition = con.prepareStatement(sdtcondition, Statement.RETURN_GENERATED_KEYS);
				psAction = con.prepareStatement(sdtaction, Statement.RETURN_GENERATED_KEYS);
				psConditionValue = con.prepareStatement(scondomain, Statement.RETURN_GENERATED_KEYS);
				psVariableValue = con.prepareStatement(svardomain, Statement.RETURN_GENERATED_KEYS);
				psConditionEntry = con.prepareStatement(sconditionentry, Statement.RETURN_GENERATED_KEYS);
				psActionEntry = con.prepareStatement(sactionentry, Statement.RETURN_GENERATED_KEYS);
				psVariable = con.prepareStatement(svariable, Statement.RETURN_GENERATED_KEYS);
				psGlobalList = con.prepareStatement(sgloballist, Statement.RETURN_GENERATED_KEYS);
				psGlobalListEntry = con.prepareStatement(sgloballistentry, Statement.RETURN_GENERATED_KEYS);
				// This flag is set only after all twelve statements are prepared.
				statementsPrepared = true;
			}
			catch (SQLException ex)
			{
				String msg = createLogMessageSQLException(ex);
				logger.warning(this, "Error while preparing Prepared Statements! \r\n" + msg);
				// A failure at this point ends the whole JVM, using the SQL error code as the exit
				// status. Statement preparation is therefore treated as fatal and is never
				// retried.
				System.exit(ex.getErrorCode());
			}
			logger.fine(this, "Creating Prepared Statements -> finished");
		}
	}

	/**
	 * test the database access functionality
	 * 
	 * @throws SQLException
	 */
	public void myTest() throws SQLException
	{
		// This runs on the shared stmt field, which is only assigned by the load methods. Called
		// before any load, it throws a NullPointerException; called after one, it uses a statement
		// that has already been closed.
		String sql = "CREATE TABLE mysql_java_table(" + "col_boolean       BOOL, "
				+ "col_byte          TINYINT, "
				+ "col_short         SMALLINT, "
				+ "col_int           INTEGER, "
				+ "col_long          BIGINT, "
				+ "col_float         FLOAT, "
				+ "col_double        DOUBLE PRECISION, "
				+ "col_bigdecimal    DECIMAL(13,0), "
				+ "col_string        VARCHAR(254), "
				+ "col_date          DATE, "
				+ "col_time          TIME, "
				+ "col_timestamp     TIMESTAMP, "
				+ "col_asciistream   TEXT, "
				+ "col_binarystream  LONGBLOB, "
				+ "col_blob          BLOB" + ")";
		stmt.executeUpdate(sql);

	}

	/**
	 * test the database access functionality
	 * 
	 * @throws SQLException
	 */
	public void myTest2() throws SQLException
	{
		// This relies on stmt exactly as myTest does.
		String sql = "INSERT INTO project" + "(name, description) VALUES" + "('DUMMY PROJECT','!Test Project!')";
		stmt.executeUpdate(sql);
	}

	/**
	 * test the database access functionality
	 * 
	 * @throws SQLException
	 */
	public void InsertTest() throws SQLException
	{
		logger.fine(this, "Beginne Anlage von Objekten in der DB");
		int myProjektID = 0;
		Vector<Integer> iProjekte = new Vector<Integer>();
		Vector<Integer> iTabellen = new Vector<Integer>();
		rs = null;
		// This creates 5 projects with 5 decision tables each, giving 25 table rows. It uses the
		// static prepared statements, so prepareStatements must run first, and SQLExceptions are
		// passed on to the caller instead of being logged.
		for (int i = 1; i <= 5; i++)
		{
			psProject.setString(1, "Projekt No. " + i);
			psProject.setString(2, "Beschreibung zu Projekt Nr. " + i);
			psProject.executeUpdate();
			rs = psProject.getGeneratedKeys();
			rs.next();
			myProjektID = rs.getInt(1);
			iProjekte.add(Integer.valueOf(myProjektID));
			for (int j = 1; j <= 5; j++)
			{
				psDecisionTable.setInt(1, myProjektID);
				psDecisionTable.setString(2, "Tabellenname " + j);
				psDecisionTable.setString(3, "Tabellenbeschreibung " + j);
				psDecisionTable.executeUpdate();
				rs = psDecisionTable.getGeneratedKeys();
				rs.next();
				iTabellen.add(Integer.valueOf(rs.getInt(1)));
			}
		}
		logger.finer(this, "DB: angelegte Projekte: " + iProjekte);
		logger.finer(this, "DB: angelegte ETabellen: #" + iTabellen.size() + " " + iTabellen);
		logger.fine(this, "Anlage von Objekten in der DB beendet");
	}

	/**
	 * test the database access functionality: delete all projects
	 */
	public void deleteTest()
	{
		logger.fine(this, "Starte L\u00f6sch-Test auf der DB");
		String delAlleProjekte = "DELETE FROM project";

		try
		{
			// This deletes every project row, and whether dependent rows go with them depends on
			// the schema's foreign keys. stmt carries the same precondition as in myTest, and any
			// failure is printed, not logged.
			stmt.execute(delAlleProjekte);
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}

		logger.fine(this, "L\u00f6sch-Test beendet, keine Projekte und Daten mehr in der DB");
	}

	/**
	 * close the database connection
	 * 
	 * @return
	 */
	public boolean closeConnection()
	{
		logger.fine(this, "Beende DB-Connection");
		try
		{
			// This closes the shared static connection for every instance. The static prepared
			// statements are tied to it; the next AccessDB opens a connection and prepares them
			// again.
			con.close();
		}
		catch (SQLException ex)
		{
			logger.warning(this, "Fehler bem Schliessen der DB-Connection! \r\n" + ex.getMessage());
			return false;
		}
		logger.fine(this, "DB-Connection geschlossen");
		return true;
	}

	/**
	 * Getter für die PS's, benötigt zur Kontrolle und fürs Loggen
	 */
	public String get_sProject()
	{
		return sproject;
	}

	/**
	 * get prepared statement for decision table
	 * 
	 * @return
	 */
	public String get_sDecisionTable()
	{
		return sdecisiontable;
	}

	/**
	 * get prepared statement for rule
	 * 
	 * @return
	 */
	public String get_sRule()
	{
		return srule;
	}

	/**
	 * get prepared statement for condition
	 * 
	 * @return
	 */
	public String get_sCondition()
	{
		return sdtcondition;
	}

	/**
	 * get prepared statement for action
	 * 
	 * @return
	 */
	public String get_sAction()
	{
		return sdtaction;
	}

	/**
	 * get prepared statement for condition value
	 * 
	 * @return
	 */
	public String get_sConValue()
	{
		return scondomain;
	}

	/**
	 * get prepared statement for variable's value
	 * 
	 * @return
	 */
	public String get_sVarValue()
	{
		return svardomain;
	}

	/**
	 * get prepared statement for condition entry
	 * 
	 * @return
	 */
	public String get_sConEntry()
	{
		return sconditionentry;
	}

	/**
	 * get prepared statement for action entry
	 * 
	 * @return
	 */
	public String get_sActionEntry()
	{
		return sactionentry;
	}

	/**
	 * get prepared statement for a variable
	 * 
	 * @return
	 */
	public String get_sVariable()
	{
		return svariable;
	}

	/**
	 * get prepared statement for a global list
	 * 
	 * @return
	 */
	public String get_sGlobalList()
	{
		return sgloballist;
	}

	/**
	 * get prepared statement for a global list entry
	 * 
	 * @return
	 */
	public String get_sGlobalValue()
	{
		return sgloballistentry;
	}

	/**
	 * get the current connection instance
	 * 
	 * @return
	 */
	public Connection getCon()
	{
		return con;
	}
/**
 * getter and setter for database parameters
 */
	public String getDBServer()
	{
		return DBServer;
	}

	public void setDBServer(String dBServer)
	{
		DBServer = dBServer;
	}

	public String getDBPort()
	{
		return DBPort;
	}

	public void setDBPort(String dBPort)
	{
		DBPort = dBPort;
	}

	public String getDBLogin()
	{
		return DBLogin;
	}

	public void setDBLogin(String dBLogin)
	{
		DBLogin = dBLogin;
	}

	public String getDBName()
	{
		return DBName;
	}

	public void setDBName(String dBName)
	{
		DBName = dBName;
	}

	public String getDBPassword()
	{
		return DBPassword;
	}

	public void setDBPassword(String dBPassword)
	{
		DBPassword = dBPassword;
	}

	/**
	 * get the last error of the database access
	 * 
	 * @return
	 */
	public String getErrText()
	{
		// errText is never assigned anywhere in the class, so this always returns the empty string
		// it was initialised with.
		return errText;
	}

	/**
	 * creates a string with the message body of a given SQLException
	 * 
	 * @param ex
	 * @return
	 */
	private String createLogMessageSQLException(SQLException ex)
	{
		String s = "";

		StringBuilder sb = new StringBuilder();
		// This walks the chain of SQLExceptions linked through getNextException and writes three
		// lines for each link. Passing null yields an empty string.
		while (ex != null)
		{
			sb.append(String.format("Message:   %s%nSQLState:  %s%nErrorCode:  %s%n", ex.getMessage(), ex.getSQLState(),
					ex.getErrorCode()));
			ex = ex.getNextException();
		}
		s = sb.toString();

		return s;
	}
}
