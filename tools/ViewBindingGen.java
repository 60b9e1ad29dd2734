import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generates view binding classes (like the Android Gradle plugin's viewBinding feature) from
 * res/layout*&#47;*.xml. Run with the JDK's single-file launcher:
 *   java tools/ViewBindingGen.java RES_DIR OUT_DIR APP_PACKAGE [SRC_DIR]
 * Fields: every view with android:id="@+id/..", typed by its tag; <include> with an id becomes the
 * included layout's binding; ids missing from some configurations are @Nullable. Layouts whose root
 * has tools:viewBindingIgnore="true" are skipped, and so are those whose binding class already stands
 * in SRC_DIR.
 */
public class ViewBindingGen {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  record ViewRef(String id, String type, String include) {}
  record Layout(String rootType, boolean merge, boolean rootHasId, String rootId, Map<String, ViewRef> views) {}

  public static void main(String[] args) throws Exception {
    File res = new File(args[0]);
    File out = new File(args[1]);
    String pkg = args[2];
    Map<String, List<Layout>> byName = new TreeMap<>();
    File[] dirs = res.listFiles(f -> f.isDirectory() && (f.getName().equals("layout") || f.getName().startsWith("layout-")));
    if (dirs == null) return;
    for (File dir : dirs) {
      File[] files = dir.listFiles(f -> f.getName().endsWith(".xml"));
      if (files == null) continue;
      for (File f : files) {
        Layout l = parse(f);
        if (l != null) byName.computeIfAbsent(f.getName().replace(".xml", ""), k -> new ArrayList<>()).add(l);
      }
    }
    File pkgDir = new File(out, (pkg + ".databinding").replace('.', '/'));
    pkgDir.mkdirs();
    for (Map.Entry<String, List<Layout>> e : byName.entrySet()) {
      String cls = className(e.getKey());
      if (args.length > 3 && new File(args[3], (pkg + ".databinding." + cls).replace('.', '/') + ".java").exists()) continue;
      Files.write(new File(pkgDir, cls + ".java").toPath(),
          generate(pkg, e.getKey(), cls, e.getValue()).getBytes(StandardCharsets.UTF_8));
    }
  }

  static Layout parse(File f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Element root = dbf.newDocumentBuilder().parse(f).getDocumentElement();
    if ("true".equals(root.getAttributeNS(TOOLS, "viewBindingIgnore"))) return null;
    if (root.getTagName().equals("layout")) return null; // data binding layouts: not handled
    Map<String, ViewRef> views = new LinkedHashMap<>();
    collect(root, views);
    String rootId = id(root);
    boolean merge = root.getTagName().equals("merge");
    return new Layout(merge ? "android.view.View" : type(root), merge, rootId != null, rootId, views);
  }

  static String id(Element e) {
    String v = e.getAttributeNS(ANDROID, "id");
    if (v.startsWith("@+id/") || v.startsWith("@id/")) return v.substring(v.indexOf('/') + 1);
    return null;
  }

  static void collect(Element e, Map<String, ViewRef> views) {
    String id = id(e);
    String tag = e.getTagName();
    if (id != null && !tag.equals("fragment") && !tag.equals("requestFocus")) {
      if (tag.equals("include")) {
        String layout = e.getAttribute("layout");
        String name = layout.substring(layout.indexOf('/') + 1);
        views.putIfAbsent(id, new ViewRef(id, className(name), name));
      } else {
        views.putIfAbsent(id, new ViewRef(id, type(e), null));
      }
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element c) collect(c, views);
    }
  }

  static String type(Element e) {
    String tag = e.getTagName();
    if (tag.equals("view")) tag = e.getAttribute("class");
    if (tag.contains(".")) return tag.replace('$', '.');
    switch (tag) {
      case "View": case "ViewGroup": case "ViewStub": case "SurfaceView": case "TextureView":
        return "android.view." + tag;
      case "WebView":
        return "android.webkit.WebView";
      default:
        return "android.widget." + tag;
    }
  }

  static String className(String layout) { return pascal(layout) + "Binding"; }

  static String pascal(String s) {
    StringBuilder b = new StringBuilder();
    for (String p : s.split("_")) if (!p.isEmpty()) b.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
    return b.toString();
  }

  static String field(String id) {
    String p = pascal(id);
    String f = Character.toLowerCase(p.charAt(0)) + p.substring(1);
    return switch (f) { case "default", "class", "new", "package", "switch", "case", "this", "int" -> f + "_"; default -> f; };
  }

  static String generate(String pkg, String layoutName, String cls, List<Layout> variants) {
    Layout main = variants.get(0);
    for (Layout l : variants) if (l.views().size() > main.views().size()) main = l;
    Map<String, ViewRef> all = new LinkedHashMap<>();
    for (Layout l : variants) all.putAll(l.views());
    String rootType = main.rootType();
    for (Layout l : variants) if (!l.rootType().equals(rootType)) rootType = "android.view.View";
    StringBuilder s = new StringBuilder();
    s.append("// Generated by tools/ViewBindingGen.java from res/layout*/").append(layoutName).append(".xml. Do not edit.\n");
    s.append("package ").append(pkg).append(".databinding;\n\n");
    s.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
    s.append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n");
    s.append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n");
    s.append("import ").append(pkg).append(".R;\n\n");
    s.append("public final class ").append(cls).append(" implements ViewBinding {\n");
    s.append("  @NonNull private final ").append(rootType).append(" rootView;\n");
    List<String> params = new ArrayList<>();
    List<String> names = new ArrayList<>();
    for (ViewRef v : all.values()) {
      boolean required = true;
      for (Layout l : variants) if (!l.views().containsKey(v.id())) required = false;
      String ann = required ? "@NonNull" : "@Nullable";
      s.append("  ").append(ann).append(" public final ").append(v.type()).append(' ').append(field(v.id())).append(";\n");
      params.add(ann + " " + v.type() + " " + field(v.id()));
      names.add(field(v.id()));
    }
    s.append("\n  private ").append(cls).append("(@NonNull ").append(rootType).append(" rootView");
    for (String p : params) s.append(", ").append(p);
    s.append(") {\n    this.rootView = rootView;\n");
    for (String n : names) s.append("    this.").append(n).append(" = ").append(n).append(";\n");
    s.append("  }\n\n  @Override\n  @NonNull\n  public ").append(rootType).append(" getRoot() { return rootView; }\n\n");
    if (main.merge()) {
      s.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n");
      s.append("    if (parent == null) throw new NullPointerException(\"parent\");\n");
      s.append("    inflater.inflate(R.layout.").append(layoutName).append(", parent);\n    return bind(parent);\n  }\n\n");
    } else {
      s.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n");
      s.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n");
      s.append("    View root = inflater.inflate(R.layout.").append(layoutName).append(", parent, false);\n");
      s.append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
    }
    s.append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View rootView) {\n");
    s.append("    String missingId = null;\n");
    for (ViewRef v : all.values()) {
      boolean required = true;
      for (Layout l : variants) if (!l.views().containsKey(v.id())) required = false;
      String f = field(v.id());
      boolean isRoot = !main.merge() && v.id().equals(main.rootId());
      if (v.include() != null) {
        s.append("    View ").append(f).append("View = ViewBindings.findChildViewById(rootView, R.id.").append(v.id()).append(");\n");
        s.append("    ").append(v.type()).append(' ').append(f).append(" = ").append(f).append("View == null ? null : ")
            .append(v.type()).append(".bind(").append(f).append("View);\n");
      } else if (isRoot) {
        s.append("    ").append(v.type()).append(' ').append(f).append(" = (").append(v.type()).append(") rootView;\n");
      } else {
        s.append("    ").append(v.type()).append(' ').append(f).append(" = ViewBindings.findChildViewById(rootView, R.id.").append(v.id()).append(");\n");
      }
      if (required) {
        s.append("    if (").append(f).append(" == null && missingId == null) missingId = rootView.getResources().getResourceName(R.id.")
            .append(v.id()).append(");\n");
      }
    }
    s.append("    if (missingId != null) throw new NullPointerException(\"Missing required view with ID: \" + missingId);\n");
    s.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
    for (String n : names) s.append(", ").append(n);
    s.append(");\n  }\n}\n");
    return s.toString();
  }
}
