#!/usr/bin/env python3
"""Android steps of the Maven build (called by exec-maven-plugin at generate-sources).

1. Stages src/main/java into target/stage/java, leaving out the files listed in
   build/not-compiling.txt (all files when the first argument is "true").
2. Unpacks the AARs that Maven copied to target/aars: their classes go into
   target/classes (test AARs: target/test-classes), their res/ is rewritten for aapt v1.
3. Packs the app's and the libraries' resources with Debian's aapt into
   target/resources.ap_, writes R for the app and every library package (with the
   library R fields that aapt v1 cannot make) and compiles it into target/classes.
4. Writes com/android/tools/test_config.properties for Robolectric.
Arguments: stage-all (true/false), path of the dotsindicator AAR, path of android-all.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
APP_PACKAGE = "com.all.social.video.downloader"


def stage(all_files):
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(T, "stage/java")
    skip = set()
    if not all_files:
        with open(os.path.join(ROOT, "build/not-compiling.txt")) as f:
            skip = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for n in files:
            rel = os.path.relpath(os.path.join(d, n), src)
            if rel in skip:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(src, rel), os.path.join(out, rel))  # new mtimes: javac recompiles against a regenerated R


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for i in z.infolist():
            if i.is_dir() or i.filename.upper().startswith("META-INF/") and not i.filename.endswith(".kotlin_module"):
                continue
            z.extract(i, dest)


def aars(dots):
    found = []
    for d in sorted(os.listdir(os.path.join(T, "aars"))):
        if d == "test":
            continue
        for n in os.listdir(os.path.join(T, "aars", d)):
            found.append((d, os.path.join(T, "aars", d, n), os.path.join(T, "classes")))
    found.append(("com.tbuonomo.dotsindicator", dots, os.path.join(T, "classes")))
    for d in sorted(os.listdir(os.path.join(T, "aars/test"))):
        for n in os.listdir(os.path.join(T, "aars/test", d)):
            found.append((d, os.path.join(T, "aars/test", d, n), os.path.join(T, "test-classes")))
    return found


def unpack(dots):
    libs = []
    for name, aar, classes in aars(dots):
        out = os.path.join(T, "aar", name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + [os.path.join(out, "libs", j) for j in sorted(os.listdir(os.path.join(out, "libs")))] if os.path.isdir(os.path.join(out, "libs")) else [os.path.join(out, "classes.jar")]:
                if os.path.exists(jar):
                    unzip_classes(jar, classes)
        if classes.endswith("test-classes"):
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        libs.append((name, out, package))
    return libs


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def rewrite_res(src, dst, known_attrs):
    """Copies a library's res/ into dst in the form aapt v1 accepts (GUIDE.md, "Resources and R")."""
    os.makedirs(dst, exist_ok=True)
    macros = {}
    for d, _, files in os.walk(src):
        for n in files:
            if n.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(os.path.join(d, n), encoding="utf-8").read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)$", folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for n in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, n)
            if not n.endswith(".xml"):
                shutil.copy2(path, os.path.join(dst, folder, n))
                continue
            s = open(path, encoding="utf-8").read()
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<macro name="[^"]+">.*?</macro>', "", s, flags=re.S)
            s = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], s)
            if folder.startswith("layout"):
                s = s.replace('"@id/', '"@+id/')
            s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            if folder.startswith("values"):
                s = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", lambda m: fix_styleable(m.group(0), known_attrs), s, flags=re.S)
            with open(os.path.join(dst, folder, n), "w", encoding="utf-8") as f:
                f.write(s)


def fix_styleable(block, known_attrs):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen or name.startswith("android:") and name[8:] not in known_attrs:
            return ""
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag

    return re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", attr, block, flags=re.S)


def android_attr_ids(android_all):
    out = subprocess.run(["javap", "-constants", "-cp", android_all, "android.R$attr"], capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}


def patch_r(text, libs, android_all):
    """Adds the fields that the libraries' R.txt hold and aapt v1 could not make (android attrs newer than API 29)."""
    fields = set(re.findall(r"public static (?:final )?int(?:\[\])? (\w+)\s*=", text))
    ids = None
    for _, out, _ in libs:
        rtxt = os.path.join(out, "R.txt")
        if not os.path.exists(rtxt):
            continue
        for line in open(rtxt):
            p = line.split()
            if len(p) < 4 or p[1] != "styleable" or p[0] != "int" or p[2] in fields:
                continue
            m = re.match(r"(\w+?)_android_(\w+)$", p[2])
            if not m or m.group(1) not in fields:
                continue
            if ids is None:
                ids = android_attr_ids(android_all)
            text = add_to_styleable(text, m.group(1), "android_" + m.group(2), ids[m.group(2)])
            fields.add(p[2])
    return text


def add_to_styleable(text, styleable, attr_field, attr_id):
    arr = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, text)
    values = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", arr.group(1))]
    names = {int(m.group(2)): m.group(1) for m in re.finditer(r"public static (?:final )?int %s_(\w+)\s*=\s*(\d+);" % styleable, text)}
    pairs = sorted([(values[i], names.get(i)) for i in range(len(values))] + [(attr_id, attr_field)])
    new = "public static final int[] %s = { %s };" % (styleable, ", ".join("0x%08x" % v for v, _ in pairs))
    new += "".join("\n        public static final int %s_%s = %d;" % (styleable, n, i) for i, (_, n) in enumerate(pairs) if n == attr_field)
    text = text[:arr.start()] + new + text[arr.end():]
    for i, (_, n) in enumerate(pairs):
        if n is not None and n != attr_field:
            text = re.sub(r"(public static (?:final )?int %s_%s\s*=\s*)\d+;" % (styleable, n), r"\g<1>%d;" % i, text)
    return text


def tree_hash(*paths):
    h = hashlib.sha1()
    for p in paths:
        for d, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for n in sorted(files):
                h.update(os.path.join(d, n).encode())
                h.update(open(os.path.join(d, n), "rb").read())
    return h.hexdigest()


def resources(libs, android_all):
    stamp = os.path.join(T, "resources.stamp")
    digest = tree_hash(RES, MANIFEST, os.path.abspath(__file__))
    if os.path.exists(stamp) and open(stamp).read() == digest:
        return
    known = framework_attrs()
    dirs = []
    for name, out, _ in libs:
        if os.path.isdir(os.path.join(out, "res")):
            dst = os.path.join(out, "res-v1")
            if not os.path.isdir(dst):
                rewrite_res(os.path.join(out, "res"), dst, known)
            dirs.append(dst)
    gen = os.path.join(T, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, _, p in libs if p != APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", RES]
    for d in dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_"), "--extra-packages", ":".join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr[-20000:])
    app_r = os.path.join(gen, APP_PACKAGE.replace(".", "/"), "R.java")
    text = patch_r(open(app_r).read(), libs, android_all)
    sources = []
    for p in [APP_PACKAGE] + packages:
        path = os.path.join(gen, p.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(re.sub(r"^package [\w.]+;", "package %s;" % p, text, count=1, flags=re.M))
        sources.append(path)
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", os.path.join(T, "classes")] + sources, capture_output=True, text=True)
    if r.returncode:
        sys.exit("javac R failed:\n" + r.stderr[-20000:])
    with open(stamp, "w") as f:
        f.write(digest)


def test_config():
    d = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(T, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    stage(sys.argv[1] == "true")
    libs = unpack(sys.argv[2])
    resources(libs, sys.argv[3])
    test_config()
