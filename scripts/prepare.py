#!/usr/bin/env python3
"""Does the part of an Android build that Maven can't: fetches the libraries of libs/libraries.txt
with Maven, unpacks each AAR (classes, resources, package), jetifies dagger-android-support, merges
their classes into target/libs/android-libs.jar (the app's pom.xml puts it on the class path) and
links the app's resources with the libraries' by Debian's aapt into target/app.ap_, writing an R
class for the app and for every library package into target/generated-sources/r."""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
LIBS = os.path.join(TARGET, "libs")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ASM = [("org.ow2.asm", a, "9.7", "jar") for a in ("asm", "asm-tree", "asm-commons")]
# The Kotlin compiler plugins that pom.xml hands to the compiler with -Xplugin.
KOTLIN_PLUGINS = [("org.jetbrains.kotlin", a, "2.2.21", "jar")
                  for a in ("kotlin-compose-compiler-plugin-embeddable", "kotlin-parcelize-compiler")]


def libraries():
    with open(os.path.join(ROOT, "libs", "libraries.txt")) as f:
        return [tuple(l.strip().split(":")) for l in f if l.strip() and not l.startswith("#")]


def fetch(items):
    """Copies the pinned artifacts, without their transitive dependencies, into target/libs/raw."""
    raw = os.path.join(LIBS, "raw")
    entries = "".join(
        f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{t}</type><destFileName>{a}.{t}</destFileName></artifactItem>\n" for g, a, v, t in items)
    pom = f"""<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>fetch</artifactId>
<version>1</version><packaging>pom</packaging><build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>
<artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version><configuration>
<outputDirectory>{raw}</outputDirectory><artifactItems>{entries}</artifactItems></configuration></plugin>
</plugins></build></project>"""
    stamp = hashlib.sha1(pom.encode()).hexdigest()
    stamp_file = os.path.join(raw, ".stamp")
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        return raw
    os.makedirs(os.path.join(TARGET, "fetch"), exist_ok=True)
    with open(os.path.join(TARGET, "fetch", "pom.xml"), "w") as f:
        f.write(pom)
    subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(TARGET, "fetch", "pom.xml"),
                    "dependency:copy"], check=True)
    with open(stamp_file, "w") as f:
        f.write(stamp)
    return raw


def rewrite_values(text):
    """The rewrites aapt v1 needs in newer libraries' values files."""
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<font\s+name="([^"]+)">', r'<item type="font" name="\1">', text).replace("</font>", "</item>")
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr\s+name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def unpack(raw, items, write=True):
    """Lists (and with write, extracts) each library's classes, rewritten resources and package."""
    jars, res_dirs, packages = [], [], []
    for g, a, v, t in items:
        path = os.path.join(raw, f"{a}.{t}")
        if t == "jar":
            jars.append(path)
            continue
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            for n in names:
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    out = os.path.join(LIBS, "jars", f"{a}-{os.path.basename(n)}")
                    if write:
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, "wb") as f:
                            f.write(z.read(n))
                    jars.append(out)
            manifest = z.read("AndroidManifest.xml").decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if "R.txt" in names and z.read("R.txt").strip():
                packages.append(package)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res:
                continue
            res_dir = os.path.join(LIBS, "res", a)
            res_dirs.append(res_dir)
            if not write:
                continue
            shutil.rmtree(res_dir, ignore_errors=True)
            for n in res:
                out = os.path.join(res_dir, n[4:])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(n)
                if n.endswith(".xml"):
                    text = data.decode()
                    if "/values" in n:
                        text = rewrite_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode()
                with open(out, "wb") as f:
                    f.write(data)
    return jars, res_dirs, packages


def jetify(raw, jars):
    cp = os.pathsep.join(os.path.join(raw, f"{a}.jar") for _, a, _, _ in ASM)
    for i, jar in enumerate(jars):
        if os.path.basename(jar) == "dagger-android-support-classes.jar":
            out = jar.replace(".jar", "-jetified.jar")
            subprocess.run(["java", "-cp", cp, os.path.join(ROOT, "scripts", "Jetify.java"), jar, out],
                           check=True)
            jars[i] = out


def merge(jars, out):
    seen, services = set(), {}
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as merged:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith("/") or re.match(r"META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$", n):
                        continue
                    if n.startswith("META-INF/services/"):
                        services.setdefault(n, []).append(z.read(n).decode().strip())
                    elif n not in seen:
                        seen.add(n)
                        merged.writestr(n, z.read(n))
        for n, parts in services.items():
            merged.writestr(n, "\n".join(parts) + "\n")


def link(res_dirs, packages):
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
               os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
               "-J", r_dir, "-F", os.path.join(TARGET, "app.ap_"),
               "--extra-packages", ":".join(sorted(set(packages)))]
    # aapt v1 predates the navigation resource type: the graphs are linked as xml resources from a
    # copy of the app's resources, and R.navigation names them below.
    app_res = os.path.join(TARGET, "res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), app_res)
    graphs = []
    if os.path.isdir(os.path.join(app_res, "navigation")):
        graphs = [g[:-4] for g in os.listdir(os.path.join(app_res, "navigation"))]
        os.rename(os.path.join(app_res, "navigation"), os.path.join(app_res, "xml"))
    for d in [app_res] + res_dirs:
        command += ["-S", d]
    subprocess.run(command, check=True)
    # android:lStar (API 31) is dropped from the libraries' styleables above; androidx.core still
    # reads its index, which here names the library's own lStar attribute.
    for folder, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(folder, name)
            with open(path) as f:
                text = f.read()
            if "ColorStateListItem_android_lStar" in text:
                continue
            text = re.sub(r"(public static (?:final )?int ColorStateListItem_)lStar( ?= ?\d+;)",
                          r"\1lStar\2 \1android_lStar\2", text)
            with open(path, "w") as f:
                f.write(text)
    r_java = os.path.join(r_dir, "club", "dalvevan", "pomodoro", "R.java")
    with open(r_java) as f:
        text = f.read()
    aliases = "".join(f"        public static final int {g} = R.xml.{g};\n" for g in graphs)
    if "class navigation" not in text:
        text = text.rstrip()[:-1] + f"    public static final class navigation {{\n{aliases}    }}\n}}\n"
    with open(r_java, "w") as f:
        f.write(text)


def main():
    items = libraries()
    raw = fetch(items + ASM + KOTLIN_PLUGINS)
    merged = os.path.join(LIBS, "android-libs.jar")
    fresh = os.path.exists(merged) and os.path.getmtime(merged) > os.path.getmtime(os.path.join(raw, ".stamp"))
    jars, res_dirs, packages = unpack(raw, items, write=not fresh)
    if not fresh:
        jetify(raw, jars)
        merge(jars, merged + ".part")
        os.replace(merged + ".part", merged)
    if "--no-resources" not in sys.argv:
        link(res_dirs, packages)


if __name__ == "__main__":
    main()
