/*
 * Holds the app-scoped C2D_MESSAGE permission name as a constant.
 */
package in.wellario.HuHuba;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE = "in.huhuba.tbsplanetcomics.permission.C2D_MESSAGE";
    }


}
