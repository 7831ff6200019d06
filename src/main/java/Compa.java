/*
 * Orders strings by their integer value; any parse or cast failure makes the pair compare as
 * equal.
 */
import java.util.Comparator;

public class Compa implements Comparator{

	public int compare(Object ob1,Object ob2){
		try{
			return Integer.parseInt((String)ob1) - Integer.parseInt((String)ob2);
		}catch(Exception e){
			return 0;
		}
	}
	public boolean equals(Object ob1){
		return super.equals(ob1);

	}

}
