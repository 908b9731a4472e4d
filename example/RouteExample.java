/*
 * Opens two connections for business date 2019-03-15. The first comes from
 * DBRoutHelper.getSingleConnection with a write request. The second comes from the orderDataSource
 * bean that example/routeExample.xml defines. For each connection it prints the schema, the
 * account and the JDBC URL reached. Try-with-resources closes both connections and the Spring
 * context, even when a query throws.
 */
import com.syneria.dbRouteHelper.DBRoutHelper;
import com.syneria.model.vo.MSingleDatabaseInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * 示例：用DBRoutHelper路由连接，再从Spring容器取DataSourceMapper数据源，打印到达的分库
 * 在项目根目录运行，命令见README
 */
public class RouteExample {

	public static void main(String[] args) throws Exception {
		MSingleDatabaseInfo model = new MSingleDatabaseInfo();
		model.setApplicationName("OrderApp");
		model.setDatabaseName("OrderDB");
		model.setBizTime("2019-03-15");
		model.setRead(false);
		// isRead false asks for the write route; the tests show this reaching the route_w account
		// rather than route_r.
		try (Connection conn = new DBRoutHelper().getSingleConnection(model)) {
			System.out.println("DBRoutHelper: " + reached(conn));
		}

		// FileSystemXmlApplicationContext resolves a relative path against the working directory,
		// so this only finds the file when run from the project root.
		try (FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("example/routeExample.xml")) {
			DataSource dataSource = context.getBean("orderDataSource", DataSource.class);
			try (Connection conn = dataSource.getConnection()) {
				System.out.println("DataSourceMapper: " + reached(conn));
			}
		}
	}

	private static String reached(Connection conn) throws Exception {
		// DATABASE() and CURRENT_USER() are MySQL functions that return one row, so rs.next() is
		// called once without checking its result.
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT DATABASE(), CURRENT_USER()")) {
			rs.next();
			return rs.getString(1) + " as " + rs.getString(2) + " via " + conn.getMetaData().getURL();
		}
	}
}
